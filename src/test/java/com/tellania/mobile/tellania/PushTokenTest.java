/*
 * Checks how a refreshed push token reaches the server. The refresh event is delivered through the
 * same routing as push messages, and the new token is then kept locally. Turning on the settings
 * switch sends the current token. A later token stays pending until the settings screen opens
 * again, which replaces it on the server. When the server refuses the replacement, the old and
 * pending tokens are both kept.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Push token refresh.
 */
public class PushTokenTest extends AppTestCase {
    /**
     * The server keeps push tokens per account, so the same address is used to look them up.
     */
    private static final String EMAIL = "user@example.com";

    /** A token refresh as the host hands it over; returns the stand-in's token after it. */
    private static String refresh() throws Exception {
        // Delivered to the service the manifest routes token refreshes to, then the current token
        // is read back.
        PushMessageTest.deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Test
    public void settingsHandTheRefreshedTokenToTheServer() throws Exception {
        // Refreshed before sign-in, so the token is stored locally and nothing is sent.
        String first = refresh();
        BaseFragmentActivity home = signIn(EMAIL, "secret1");
        SwitchCompat push = SettingsTest.openSettings(home);
        assertTrue(push.isEnabled());
        assertFalse(push.isChecked());
        push.performClick();
        // Turning the switch on registers exactly the first token for the account.
        waitFor(() -> server.getPushTokens(EMAIL).equals(Collections.singleton(first)));
        assertTrue(push.isChecked());

        // A later token waits until the settings screen opens again.
        String second = refresh();
        assertNotEquals(first, second);
        // A refresh alone sends nothing; the server still holds only the first token.
        assertEquals(Collections.singleton(first), server.getPushTokens(EMAIL));
        push = SettingsTest.openSettings(Robolectric.buildActivity(BaseFragmentActivity.class).setup().get());
        // Opening settings again sends the pending token and clears it once the server accepts it.
        waitFor(() -> AuthUtils.getNewFireBaseToken().isEmpty());
        assertEquals(Collections.singleton(second), server.getPushTokens(EMAIL));
        assertTrue(push.isChecked());

        // The switch now turns off the new token.
        push.performClick();
        // Turning the switch off removes the account's only token.
        waitFor(() -> server.getPushTokens(EMAIL).isEmpty());
        assertFalse(push.isChecked());
    }

    @Test
    public void aRefusedReplacementStaysPending() throws Exception {
        // Two refreshes leave the first token stored and the second one pending.
        String first = refresh();
        String second = refresh();
        // Without a session the server answers 403, as it does to the camera list next to it.
        SwitchCompat push = SettingsTest.openSettings(Robolectric.buildActivity(BaseFragmentActivity.class).setup().get());
        // At least two logged errors are awaited: one for the refused camera list and one for the
        // refused replacement.
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseCrash").stream()
                .filter(log -> log.throwable instanceof TellaNiaError).count() >= 2);
        // With the replacement refused, the switch is disabled.
        assertFalse(push.isEnabled());
        assertEquals(first, AuthUtils.getFireBaseToken());
        // Both tokens stay as they were, so a later settings screen can try the replacement again.
        assertEquals(second, AuthUtils.getNewFireBaseToken());
    }
}
