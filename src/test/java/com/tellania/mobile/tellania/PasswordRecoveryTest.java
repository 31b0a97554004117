/*
 * Checks the password recovery screen for three cases. An empty email shows a prompt at once, and
 * an address the server does not know shows the failure dialog. A known address shows a success
 * toast, then opens login and finishes after one second of main-looper time.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.PasswordRecoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password recovery.
 */
public class PasswordRecoveryTest extends AppTestCase {

    @Test
    public void recoveryChecksTheEmailThenOpensLogin() {
        // An empty "login" extra leaves the email field empty, which is the first case checked.
        PasswordRecoveryActivity recovery = Robolectric.buildActivity(PasswordRecoveryActivity.class,
                new Intent().putExtra("login", "")).setup().get();
        TextView email = recovery.findViewById(R.id.emailEditText);

        recovery.findViewById(R.id.pass_recovery).performClick();
        // No wait is needed: an empty email is rejected before any request is sent.
        assertEquals(text(R.string.edit_email), dialogMessage());

        email.setText("nobody@example.com");
        recovery.findViewById(R.id.pass_recovery).performClick();
        waitFor(() -> text(R.string.pass_rec_result_false).equals(dialogMessage()));
        assertNull(nextStartedActivity());

        email.setText("user@example.com");
        recovery.findViewById(R.id.pass_recovery).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(recovery.getString(R.string.pass_rec_result_true), ShadowToast.getTextOfLatestToast());
        // Login is not opened right away after the success toast.
        assertNull(nextStartedActivity());
        // Advancing the main looper one second runs the delayed move to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        startNext(LoginActivity.class);
        assertTrue(recovery.isFinishing());
    }
}
