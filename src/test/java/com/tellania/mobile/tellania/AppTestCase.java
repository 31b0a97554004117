package com.tellania.mobile.tellania;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tellania.backend.StandInServer;
import com.tellania.mobile.tellania.di.modules.RetrofitModule;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
