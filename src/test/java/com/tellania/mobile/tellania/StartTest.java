/*
 * Checks that the app's launcher intent opens SplashScreenActivity, and that the splash finishes
 * itself. It then starts MainActivity when no remember-me value is stored and the camera list
 * (BaseFragmentActivity) when one is.
 */
package com.tellania.mobile.tellania;

import android.app.Application;
import android.content.Intent;

import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.MainActivity;
import com.tellania.mobile.tellania.ui.activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    private SplashScreenActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The splash is built from the package's own launch intent, so the test follows what a
        // launcher tap would open, not just the class it expects.
        assertTrue(app instanceof TellaNiaApp);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    @Test
    public void withoutSavedLoginTheSplashOpensMain() {
        assertTrue(launch().isFinishing());
        startNext(MainActivity.class);
    }

    @Test
    public void withSavedLoginTheSplashOpensTheCameraList() {
        // Any non-empty remember-me value is enough for the splash to choose the camera list. It
        // need not name a real account.
        AuthUtils.setRememberMe("someone");
        assertTrue(launch().isFinishing());
        assertEquals(BaseFragmentActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
