/*
 * Checks the events list, opened through the same "fragment" extra that push notifications use.
 * The list loads 50 events, loads a second page of 8 when scrolled to its end, and goes back to 50
 * on refresh. A tap opens the video screen for the event's camera. The event's date is stored as
 * the archive date, and the status comes from the stored camera statuses, or 0 when the camera is
 * missing from them. A lost session sends the user to login.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.fragments.ListCamerasFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The events list.
 */
public class EventsListTest extends AppTestCase {

    private static BaseFragmentActivity openEvents() {
        // The "fragment" extra set to "listEventFragment" makes the activity show the events list
        // instead of the cameras.
        return Robolectric.buildActivity(BaseFragmentActivity.class,
                new Intent().putExtra("fragment", "listEventFragment")).setup().get();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void eventsArePagedRefreshedAndATapPlaysTheArchiveAtTheEvent() throws Exception {
        signIn("user@example.com", "secret1");
        // A tap reads the stored statuses, so the list is opened only after sign-in has stored
        // them.
        waitFor(() -> !AuthUtils.getMapCamerasStatus().isEmpty());
        BaseFragmentActivity activity = openEvents();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 50);
        // Scrolling to the last loaded row requests the next page, which brings the total from 50
        // to 58.
        list.scrollToPosition(49);
        waitFor(() -> count(list) == 58);
        CameraListTest.refresh(activity);
        waitFor(() -> count(list) == 50);

        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0);
        // Name and date are read before the tap so they can be compared with what the tap passes
        // on.
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString();
        String date = ((TextView) list.getChildAt(0).findViewById(R.id.item_date)).getText().toString();
        list.getChildAt(0).performClick();
        Intent video = nextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(name, video.getStringExtra(ListCamerasFragment.EXTRA_NAME));
        // The tapped event's date becomes the archive date that the video screen plays from.
        assertEquals(date, AuthUtils.getDateArchive());
        Map<String, Integer> statuses = new ObjectMapper().readValue(AuthUtils.getMapCamerasStatus(), Map.class);
        // The tap stores the event's camera id, and the status extra is that camera's entry in the
        // stored map.
        assertEquals((int) statuses.get(AuthUtils.getCameraId()), video.getIntExtra(ListCamerasFragment.EXTRA_STATUS, -1));
        assertEquals("1", AuthUtils.getCountGsmMessaging());

        // An event of a camera that the stored statuses lack opens with status 0.
        AuthUtils.setMapCamerasStatus("{}");
        list.getChildAt(0).performClick();
        assertEquals(0, nextStartedActivity().getIntExtra(ListCamerasFragment.EXTRA_STATUS, -1));
    }

    @Test
    public void aLostSessionOpensLogin() {
        // No sign-in: the events request goes out with an unknown session. The server refuses it,
        // the app clears the saved values and opens login.
        AuthUtils.setSessionId("lost");
        AuthUtils.setRememberMe("lost");
        openEvents();
        waitFor(() -> AuthUtils.getRememberMe().isEmpty());
        startNext(LoginActivity.class);
        assertTrue(AuthUtils.getEmail().isEmpty());
    }
}
