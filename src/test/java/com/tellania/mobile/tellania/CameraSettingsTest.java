/*
 * Checks one camera's settings screen, opened from the camera's video screen. A tap on the sound
 * switch or the turn button sends a change to the server and shows a success toast. A failed sound
 * change puts the switch back, and a failed turn shows its error. For Garage both controls are
 * off. Deleting asks for confirmation, then returns to the shortened list, while the demo account
 * is refused. settings() is also used by the date and time test to reach this screen.
 */
package com.tellania.mobile.tellania;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.CameraDateTimeActivity;
import com.tellania.mobile.tellania.ui.activities.CameraSettingsActivity;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings of one camera.
 */
public class CameraSettingsTest extends AppTestCase {

    /** Opens the camera's settings from its video screen, once both loads are done. */
    static CameraSettingsActivity settings(BaseFragmentActivity list, String camera) {
        // Opens the video screen of the named camera from the list.
        VideoPlayActivity video = VideoPlayTest.open(list, camera);
        clickMenu(video, R.id.include, R.id.set_settings);
        CameraSettingsActivity settings = startNext(CameraSettingsActivity.class);
        // The progress dialog is captured right after the screen starts, so the wait watches that
        // dialog and not a later one.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return settings;
    }

    /** A finger's tap, which leaves the view pressed while it clicks. */
    private static void tap(View view) {
        // DOWN and UP at the same point, 10 ms apart, go through the view's real touch handling
        // rather than performClick alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // On ACTION_UP a View posts its click to the main looper, so the looper must be idled
        // before the click has happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheMicrophoneAndTurnsTheCamera() {
        CameraSettingsActivity settings = settings(signIn("user@example.com", "secret1"), "Front door");
        assertEquals("Front door", ((TextView) settings.findViewById(R.id.edit_camera_name)).getText().toString());
        SwitchCompat sound = settings.findViewById(R.id.camera_sound_switch);
        assertTrue(sound.isEnabled());
        // Front door starts with sound off; Backyard, below, starts with it on.
        assertFalse(sound.isChecked());
        tap(sound);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.camera_settings_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sound.isChecked());

        // Clears the first toast so the next wait sees only the turn's toast.
        ShadowToast.reset();
        View turn = settings.findViewById(R.id.camera_turn_image_button);
        // Front door can turn, so its turn button is visible.
        assertEquals(View.VISIBLE, turn.getVisibility());
        turn.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.camera_settings_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.settings_title_date_time).performClick();
        // The date and time row starts the date and time screen.
        assertEquals(CameraDateTimeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutMicrophoneOrTurnTheirControlsAreOff() {
        CameraSettingsActivity settings = settings(signIn("user@example.com", "secret1"), "Garage");
        // For Garage the switch is disabled and the turn button is removed from the layout, not
        // just hidden.
        assertFalse(settings.findViewById(R.id.camera_sound_switch).isEnabled());
        assertEquals(View.GONE, settings.findViewById(R.id.camera_turn_image_button).getVisibility());
    }

    @Test
    public void aFailedChangeRevertsTheSwitch() {
        CameraSettingsActivity settings = settings(signIn("user@example.com", "secret1"), "Backyard");
        SwitchCompat sound = settings.findViewById(R.id.camera_sound_switch);
        // Backyard's sound starts on, so the failed tap below turns it off.
        assertTrue(sound.isChecked());
        server.stop();
        tap(sound);
        // The tap flips the switch at once, before any answer.
        assertFalse(sound.isChecked());
        // The switch is put back 10 ms after the answer.
        waitFor(() -> {
            // Advances the main looper's clock on each poll so that the delayed revert can run.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            return text(R.string.camera_sound_error).equals(dialogMessage());
        });
        assertTrue(sound.isChecked());
        // A refused change shows the error dialog and no success toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedTurnShowsItsError() {
        CameraSettingsActivity settings = settings(signIn("user@example.com", "secret1"), "Front door");
        server.stop();
        // With the server stopped, the turn request fails and its own error text appears.
        settings.findViewById(R.id.camera_turn_image_button).performClick();
        waitFor(() -> text(R.string.camera_turn_error).equals(dialogMessage()));
    }

    @Test
    public void deletesTheCameraAfterConfirmation() {
        CameraSettingsActivity settings = settings(signIn("user@example.com", "secret1"), "Front door");
        settings.findViewById(R.id.button_camera_delete).performClick();
        assertEquals(text(R.string.camera_delete_text), dialogMessage());
        // button2 is the negative button of the confirmation, so nothing is deleted and the dialog
        // closes.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertNull(dialogMessage());
        settings.findViewById(R.id.button_camera_delete).performClick();
        // button1 is the positive button, which confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // After deletion the list returns without Front door.
        BaseFragmentActivity list = cameraList(CameraAddTest.waitNext(BaseFragmentActivity.class));
        assertEquals("[Garage, Backyard]", rows(list).toString());
    }

    @Test
    public void deletingIsRefusedInTheDemo() {
        // The demo account's camera; the server refuses to delete it, so the screen stays open.
        CameraSettingsActivity settings = settings(demo(), "Demo lobby");
        settings.findViewById(R.id.button_camera_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(text(R.string.camera_delete_demo), dialogMessage());
        // No activity starts, so the user stays on the settings screen.
        assertNull(nextStartedActivity());
    }
}
