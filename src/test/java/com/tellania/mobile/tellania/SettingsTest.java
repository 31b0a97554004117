/*
 * Tests the settings screen's push switch. openSettings picks the settings entry in the drawer and
 * returns the switch once the layout holds it. The tests check that a demo session leaves the
 * switch disabled and off. They also check that switching it for a signed-in user changes the
 * stored value and the tokens the server keeps, and that a failed request leaves it off.
 */
package com.tellania.mobile.tellania;

import android.support.v7.widget.SwitchCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The push switch of the settings screen.
 */
public class SettingsTest extends AppTestCase {

    static SwitchCompat openSettings(BaseFragmentActivity activity) {
        DrawerTest.select(activity, R.id.my_settings);
        // Waiting for the switch to be found means callers get it only once the settings layout is
        // in place, not a null from an early lookup.
        waitFor(() -> activity.findViewById(R.id.push_switch) != null);
        return activity.findViewById(R.id.push_switch);
    }

    @Test
    public void inADemoSessionTheSwitchIsDisabledAndOff() {
        SwitchCompat push = openSettings(demo());
        assertFalse(push.isEnabled());
        assertFalse(push.isChecked());
    }

    @Test
    public void theSwitchIsStoredOnlyWhenTheServerAgrees() {
        SwitchCompat push = openSettings(signIn("user@example.com", "secret1"));
        assertTrue(push.isEnabled());
        assertFalse(push.isChecked());

        push.performClick();
        // AuthUtils keeps the switch as the text "true" or "false", so the test waits on that
        // stored text. The server must then hold exactly this device's token, as a one-element
        // set.
        waitFor(() -> "true".equals(AuthUtils.getPushCheckedSwitch()));
        assertTrue(push.isChecked());
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(Collections.singleton(token), server.getPushTokens("user@example.com"));

        push.performClick();
        waitFor(() -> "false".equals(AuthUtils.getPushCheckedSwitch()));
        assertTrue(server.getPushTokens("user@example.com").isEmpty());

        // With the server stopped, the third click must fail as a whole: the unknown_error toast,
        // the switch back off, and the stored "false" kept.
        server.stop();
        push.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(push.getContext().getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertFalse(push.isChecked());
        assertEquals("false", AuthUtils.getPushCheckedSwitch());
    }
}
