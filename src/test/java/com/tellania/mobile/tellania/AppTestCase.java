package com.tellania.mobile.tellania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellania.backend.StandInServer;
import com.tellania.mobile.tellania.di.modules.RetrofitModule;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stand-in server for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitModule.SERVER_URL, server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lets the requests on the io threads finish and their answers run on the main looper, until
     * the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the activity the app asked for last, as Android would, after checking its class.
     */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The texts of the shown text views under root, each followed by "|".
     */
    protected static String texts(View root) {
        if (!root.isShown()) {
            return "";
        }
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * The texts of the dialog shown last, or "" when none is showing.
     */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /**
     * Signs in through LoginActivity and starts the camera list it opens.
     */
    protected static BaseFragmentActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.login_come_in).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(BaseFragmentActivity.class);
    }
}
