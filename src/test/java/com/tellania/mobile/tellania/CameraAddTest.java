package com.tellania.mobile.tellania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.CameraAddActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9, and the helpers the camera screens' tests share: signing in through the app's screens,
 * the camera list's rows, the toolbar menu, the shown dialog and the date and time pickers.
 */
public class CameraAddTest extends AppTestCase {

    static <T extends Activity> T waitNext(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    static BaseFragmentActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.login_come_in).performClick();
        return cameraList(waitNext(BaseFragmentActivity.class));
    }

    static BaseFragmentActivity demo() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.come_in_demo).performClick();
        return cameraList(waitNext(BaseFragmentActivity.class));
    }

    static BaseFragmentActivity cameraList(BaseFragmentActivity list) {
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    /** The names the camera list shows, row by row. */
    static List<String> rows(BaseFragmentActivity list) {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    static void tapRow(BaseFragmentActivity list, String name) {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        view.getChildAt(rows(list).indexOf(name)).performClick();
    }

    /** Taps an item of the toolbar's options menu, as the action bar would. */
    static void clickMenu(Activity activity, int toolbar, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0));
    }

    /** The message of the dialog shown last, or null when it is not showing. */
    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Picks the day in the shown date dialog, as its OK button would. */
    static void pickDate(Activity activity, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        dialog.getOnDateSetListener().onDateSet(dialog, year, month, day);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the time in the shown time dialog, as its OK button would. */
    static void pickTime(Activity activity, int hour, int minute, int second) {
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog");
        dialog.getOnTimeSetListener().onTimeSet(dialog, hour, minute, second);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static CameraAddActivity openAdd(BaseFragmentActivity list) {
        clickMenu(list, R.id.toolbar, R.id.add_camera);
        return startNext(CameraAddActivity.class);
    }

    private static void add(CameraAddActivity add, String key, String name) {
        ((TextView) add.findViewById(R.id.edit_camera_unique)).setText(key);
        ((TextView) add.findViewById(R.id.edit_camera_name)).setText(name);
        add.findViewById(R.id.button_add_camera).performClick();
    }

    @Test
    public void addsACameraThenListsIt() {
        CameraAddActivity add = openAdd(signIn("user@example.com", "secret1"));
        add(add, "K1k2K3k4K5k6K7k*", "Back gate");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        BaseFragmentActivity list = cameraList(waitNext(BaseFragmentActivity.class));
        assertFalse(progress.isShowing());
        assertEquals("Back gate", rows(list).get(3));
    }

    @Test
    public void showsWhatIsWrongWithTheInput() {
        CameraAddActivity add = openAdd(signIn("user@example.com", "secret1"));
        add(add, "K1k2K3k4K5k6K7k8", "");
        assertEquals(text(R.string.camera_add_error), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertNull(dialogMessage());
        add(add, "K1k2K3k4K5k6K7k8", "Gate#1");
        assertEquals(text(R.string.camera_name_error), dialogMessage());
        add(add, "K1k2K3k4K5k6K7-8", "Gate 1");
        assertEquals(text(R.string.camera_key_error), dialogMessage());
        // The key of camera 1: the server refuses it.
        add(add, "A1b2C3d4E5f6G7h8", "Gate 1");
        waitFor(() -> text(R.string.camera_add_error_server).equals(dialogMessage()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void addingIsRefusedInTheDemo() {
        add(openAdd(demo()), "K1k2K3k4K5k6K7k8", "Gate 1");
        assertEquals(text(R.string.camera_add_demo), dialogMessage());
        assertNull(nextStartedActivity());
    }

    @Test
    public void aScannedQrCodeFillsTheKey() {
        CameraAddActivity add = openAdd(signIn("user@example.com", "secret1"));
        TextView key = add.findViewById(R.id.edit_camera_unique);
        key.setText("typed");
        add.findViewById(R.id.button_qr_code).performClick();
        Intent scan = nextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(add).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
        assertEquals("typed", key.getText().toString());
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "Q1w2E3r4T5y6U7i8"));
        assertEquals("Q1w2E3r4T5y6U7i8", key.getText().toString());
    }
}
