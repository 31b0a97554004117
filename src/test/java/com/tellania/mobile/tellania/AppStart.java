package com.tellania.mobile.tellania;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of README (not one of the tests): with the stand-in server running, starts
 * the app as its host would (TellaNiaApp, the manifest's launcher activity, then each activity
 * that one asks for) and prints the screen that is shown and its texts.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            waitFor(() -> true);
            intent = nextStartedActivity();
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        System.out.println("Texts: " + texts(shown.getWindow().getDecorView()).replace("|", " | "));
    }
}
