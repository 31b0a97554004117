package com.tellania.mobile.tellania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellania.backend.StandInServer;
import com.tellania.mobile.tellania.di.modules.RetrofitModule;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stand-in server for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Set anew for each test by startServer.
     */
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitModule.SERVER_URL, server.getUrl());
    }

    @After
    public void stopServer() {
        // Stopped after each test, even a failed one, as JUnit runs @After methods either way.
        server.stop();
    }

    /**
     * Lets the requests on the io threads finish and their answers run on the main looper, until
     * the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds of wall time; once it passes, fail ends the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main looper, then tests the condition; a condition that
            // holds at once returns after a single idle, as AppStart's waitFor(() -> true) relies
            // on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // A short sleep gives the io threads time before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStartedActivity() {
        // Takes the intent off Robolectric's queue of started activities, or returns null when
        // none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the activity the app asked for last, as Android would, after checking its class.
     */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, as if Android had launched
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The texts of the shown text views under root, each followed by "|".
     */
    protected static String texts(View root) {
        // A hidden view is skipped with everything under it, and a TextView, such as a button or
        // edit text, is a leaf. Example: a shown layout holding a shown TextView "A" and a hidden
        // one "B" gives "A|".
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

    protected static <T extends Activity> T waitNext(Class<T> type) {
        // peek leaves the intent queued, so startNext can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    protected static BaseFragmentActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
        // waitNext then polls until the login screen has asked for an activity and checks that it
        // is BaseFragmentActivity.
        login.findViewById(R.id.login_come_in).performClick();
        return cameraList(waitNext(BaseFragmentActivity.class));
    }

    protected static BaseFragmentActivity demo() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.come_in_demo).performClick();
        return cameraList(waitNext(BaseFragmentActivity.class));
    }

    protected static BaseFragmentActivity cameraList(BaseFragmentActivity list) {
        // Returns once at least one row is shown; a list that stays empty fails at the 10-second
        // limit.
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    /** The names the camera list shows, row by row. */
    protected static List<String> rows(BaseFragmentActivity list) {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // A missing recycler view gives an empty list; only attached children are read, so rows
        // out of sight are not included.
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    protected static void tapRow(BaseFragmentActivity list, String name) {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        // The name must be among the rows shown, or indexOf gives -1 and getChildAt finds no view.
        view.getChildAt(rows(list).indexOf(name)).performClick();
    }

    /** Taps an item of the toolbar's options menu, as the action bar would. */
    protected static void clickMenu(Activity activity, int toolbar, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns false when nothing handled that item id, which fails the
        // test.
        assertTrue(((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0));
    }

    /** The message of the dialog shown last, or null when it is not showing. */
    protected static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed counts as none.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Picks the day in the shown date dialog, as its OK button would. */
    protected static void pickDate(Activity activity, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must have been shown under the tag "DatePickerDialog"; month is passed on as
        // given.
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        dialog.getOnDateSetListener().onDateSet(dialog, year, month, day);
        // The listener is called directly, so the dialog is closed by hand to leave the screen as
        // OK would.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the time in the shown time dialog, as its OK button would. */
    protected static void pickTime(Activity activity, int hour, int minute, int second) {
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog");
        dialog.getOnTimeSetListener().onTimeSet(dialog, hour, minute, second);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
