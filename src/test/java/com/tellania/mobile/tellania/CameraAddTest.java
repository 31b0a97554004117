package com.tellania.mobile.tellania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.CameraAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera.
 */
public class CameraAddTest extends AppTestCase {

    private static CameraAddActivity openAdd(BaseFragmentActivity list) {
        clickMenu(list, R.id.toolbar, R.id.add_camera);
        // The menu item must start CameraAddActivity at once; startNext fails otherwise.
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
        // The progress dialog is already showing right after the tap, and is closed by the time
        // the list opens again.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        BaseFragmentActivity list = cameraList(waitNext(BaseFragmentActivity.class));
        assertFalse(progress.isShowing());
        // The test expects the new camera as the fourth row shown.
        assertEquals("Back gate", rows(list).get(3));
    }

    @Test
    public void showsWhatIsWrongWithTheInput() {
        CameraAddActivity add = openAdd(signIn("user@example.com", "secret1"));
        add(add, "K1k2K3k4K5k6K7k8", "");
        // An empty name gets the general camera_add_error message.
        assertEquals(text(R.string.camera_add_error), dialogMessage());
        // button2 is the dialog's negative button; after the tap no dialog is showing.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertNull(dialogMessage());
        add(add, "K1k2K3k4K5k6K7k8", "Gate#1");
        // The name error dialog stays up for the next add; dialogMessage reads only the latest
        // dialog.
        assertEquals(text(R.string.camera_name_error), dialogMessage());
        add(add, "K1k2K3k4K5k6K7-8", "Gate 1");
        assertEquals(text(R.string.camera_key_error), dialogMessage());
        // The key of camera 1: the server refuses it.
        add(add, "A1b2C3d4E5f6G7h8", "Gate 1");
        // Only the server's answer needs waitFor; the messages above are checked right after the
        // tap.
        waitFor(() -> text(R.string.camera_add_error_server).equals(dialogMessage()));
        // A refused add opens no screen.
        assertNull(nextStartedActivity());
    }

    @Test
    public void addingIsRefusedInTheDemo() {
        add(openAdd(demo()), "K1k2K3k4K5k6K7k8", "Gate 1");
        // Checked right after the tap, with no waitFor.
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
        // A cancelled scan leaves the typed text alone.
        shadowOf(add).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
        assertEquals("typed", key.getText().toString());
        // A successful scan puts the scanned text in the key field, replacing what was typed.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "Q1w2E3r4T5y6U7i8"));
        assertEquals("Q1w2E3r4T5y6U7i8", key.getText().toString());
    }
}
