/*
 * Checks the camera date and time screen, reached from the camera's settings. The test opens it,
 * checks that the shown time is close to the device clock, picks a new date and then a time
 * through the two dialogs, and saves it. It also checks that the save button is enabled only while
 * a change is pending, and that a fresh screen reads the saved time back from the camera. The
 * default time zone is JVM-wide state, so it is switched before each test and restored after it.
 * The shared formatter must follow that switch.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.widget.TextView;

import com.tellania.mobile.tellania.ui.activities.CameraDateTimeActivity;
import com.tellania.mobile.tellania.ui.activities.CameraSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A camera's date and time. The device is in the camera's time zone (Moscow).
 */
public class CameraDateTimeTest extends AppTestCase {
    /**
     * The pattern, with its two spaces between year and hour and its Russian month names, must
     * match the screen's text exactly. The formatter is static and created once, so moscow() has
     * to reset its zone for each test.
     */
    private static final DateFormat SHOWN = new SimpleDateFormat("dd MMMM yyyy  HH:mm:ss", new Locale("ru"));
    private TimeZone zone;

    @Before
    public void moscow() {
        // Kept so restoreZone can put it back; without that, later test classes would also run in
        // this zone.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        // A SimpleDateFormat keeps the zone it was given when it was built, not the current
        // default. Without this line, parse and format would be off by the zone offset.
        SHOWN.setTimeZone(TimeZone.getDefault());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Signs in, opens the Front door settings, taps the date and time row and returns once the
     * camera's time has loaded.
     */
    private static CameraDateTimeActivity open() {
        CameraSettingsActivity settings = CameraSettingsTest.settings(signIn("user@example.com", "secret1"), "Front door");
        settings.findViewById(R.id.settings_title_date_time).performClick();
        CameraDateTimeActivity dateTime = startNext(CameraDateTimeActivity.class);
        // The text stays empty until the camera's time arrives, so a non-empty text means the load
        // is done.
        waitFor(() -> shown(dateTime).length() > 0);
        return dateTime;
    }

    private static String shown(CameraDateTimeActivity dateTime) {
        return ((TextView) dateTime.findViewById(R.id.text_date_time)).getText().toString();
    }

    /** Picks 5 March of this year in the date dialog, then 08:30:15 in the time dialog it opens. */
    private static void pick(CameraDateTimeActivity dateTime) {
        dateTime.findViewById(R.id.text_date_time).performClick();
        pickDate(dateTime, Calendar.getInstance().get(Calendar.YEAR), Calendar.MARCH, 5);
        // Between the date dialog and the time dialog, a picked date alone must not enable saving.
        assertFalse(dateTime.findViewById(R.id.button_save_date).isEnabled());
        pickTime(dateTime, 8, 30, 15);
    }

    @Test
    public void showsTheCameraTimeAndSavesAPickedOne() throws Exception {
        CameraDateTimeActivity dateTime = open();
        // Front door's clock is right.
        long shown = SHOWN.parse(shown(dateTime)).getTime();
        // Both values are absolute milliseconds, so the check holds only if SHOWN parses in the
        // same zone the screen formats in. 10000 allows ten seconds of drift and delay.
        assertTrue(Math.abs(shown - System.currentTimeMillis()) < 10000);
        assertFalse(dateTime.findViewById(R.id.button_save_date).isEnabled());

        pick(dateTime);
        Calendar picked = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, but SHOWN prints whole seconds, so the
        // string comparison ignores them.
        picked.set(picked.get(Calendar.YEAR), Calendar.MARCH, 5, 8, 30, 15);
        assertEquals(SHOWN.format(picked.getTime()), shown(dateTime));
        assertTrue(dateTime.findViewById(R.id.button_save_date).isEnabled());
        dateTime.findViewById(R.id.button_save_date).performClick();
        // Save turns off as soon as it is clicked, before the camera answers, so it cannot be sent
        // twice.
        assertFalse(dateTime.findViewById(R.id.button_save_date).isEnabled());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.camera_settings_success), ShadowToast.getTextOfLatestToast());
        // After a successful answer the button stays off until something else is picked.
        assertFalse(dateTime.findViewById(R.id.button_save_date).isEnabled());

        // The camera keeps the new time: opened again, the screen shows it.
        CameraDateTimeActivity again = Robolectric.buildActivity(CameraDateTimeActivity.class, new Intent()).setup().get();
        waitFor(() -> shown(again).length() > 0);
        // The camera's clock keeps running from the picked time, hence the same ten-second
        // tolerance.
        assertTrue(Math.abs(SHOWN.parse(shown(again)).getTime() - picked.getTimeInMillis()) < 10000);
    }

    @Test
    public void aRefusedSaveShowsTheErrorAndEnablesSaveAgain() {
        CameraDateTimeActivity dateTime = open();
        pick(dateTime);
        // Stopping the server makes the save request fail.
        server.stop();
        dateTime.findViewById(R.id.button_save_date).performClick();
        waitFor(() -> text(R.string.camera_date_time_error).equals(dialogMessage()));
        // After the error, save is enabled again so the same pick can be retried.
        assertTrue(dateTime.findViewById(R.id.button_save_date).isEnabled());
    }
}
