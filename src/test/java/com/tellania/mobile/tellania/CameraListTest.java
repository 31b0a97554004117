/*
 * Checks the camera list on the main fragment activity. It covers the status icon of each row, the
 * statuses, time zone and archive flag stored in AuthUtils after loading, and the spinner
 * switching to a second list. It also checks that a tap opens the video screen with the camera's
 * name and status, that recreating the activity keeps a single list fragment, and how a swipe
 * refresh behaves. On refresh, a lost session leads to the login screen and a stopped server shows
 * the error view. refresh is shared with the events list test.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.fragments.ListCamerasFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera list.
 */
public class CameraListTest extends AppTestCase {

    /**
     * Runs the same refresh a swipe gesture would. It calls the listener stored in the layout's
     * private "mListener" field by reflection, so it depends on that field name in the support
     * library.
     */
    static void refresh(BaseFragmentActivity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /**
     * The row index counts laid-out child views, so it equals the adapter position only while the
     * list is scrolled to the top.
     */
    private static int icon(RecyclerView list, int row) {
        ImageView status = list.getChildAt(row).findViewById(R.id.item_status);
        // getCreatedFromResId gives the resource the drawable was inflated from, so the result can
        // be compared with R.drawable ids.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ownAndAdditionalCamerasAreListedAndATapOpensTheVideo() throws Exception {
        BaseFragmentActivity activity = signIn("user@example.com", "secret1");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The rows and the stored archive flag arrive separately, so the wait covers both before
        // anything is asserted.
        waitFor(() -> texts(list).contains("Backyard") && !AuthUtils.getArchiveEnabled().isEmpty());
        assertEquals(R.drawable.online_cam, icon(list, 0));
        assertEquals(R.drawable.offline_cam, icon(list, 1));
        assertEquals(R.drawable.request_cam, icon(list, 2));

        // Jackson reads small JSON numbers as Integer, so this map of Integer values can equal the
        // parsed one.
        Map<String, Integer> statuses = new HashMap<>();
        statuses.put("1", 1);
        statuses.put("2", 0);
        statuses.put("3", 2);
        statuses.put("4", 1);
        assertEquals(statuses, new ObjectMapper().readValue(AuthUtils.getMapCamerasStatus(), Map.class));
        assertEquals("Europe/Moscow", AuthUtils.getTimeZone());
        assertEquals("true", AuthUtils.getArchiveEnabled());

        ((AppCompatSpinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 switches to the other list, whose rows must produce exactly this
        // text.
        waitFor(() -> texts(list).equals("Shop entrance||"));
        list.getChildAt(0).performClick();
        Intent video = nextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Shop entrance", video.getStringExtra(ListCamerasFragment.EXTRA_NAME));
        assertEquals(1, video.getIntExtra(ListCamerasFragment.EXTRA_STATUS, -1));
        // The tap also stores the camera's id, "4", whose stored status 1 matches the status extra
        // above.
        assertEquals("4", AuthUtils.getCameraId());
    }

    @Test
    public void aRecreatedListKeepsOneCameraListThatTheSpinnerDrives() {
        signIn("user@example.com", "secret1");
        // A second activity is built after sign-in so that recreate() can simulate a configuration
        // change on it.
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        cameraList(controller.get());
        BaseFragmentActivity activity = cameraList(controller.recreate().get());
        // A single fragment and an empty back stack show that recreation reused the restored list
        // instead of stacking a new one on it.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        ((AppCompatSpinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The spinner of the recreated activity must still drive the list it shows.
        waitFor(() -> texts(activity.findViewById(R.id.recycler_view)).equals("Shop entrance||"));
    }

    @Test
    public void refreshShowsTheErrorOrOpensLoginWhenTheSessionIsLost() {
        BaseFragmentActivity activity = signIn("user@example.com", "secret1");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        waitFor(() -> texts(activity.findViewById(R.id.recycler_view)).contains("Garage"));

        // The real session is kept so the second half can restore it.
        String session = AuthUtils.getSessionId();
        String rememberMe = AuthUtils.getRememberMe();
        // With an unknown session and remember-me value the server refuses the refresh. The app
        // then clears remember-me and opens login.
        AuthUtils.setSessionId("lost");
        AuthUtils.setRememberMe("lost");
        refresh(activity);
        // The indicator is on right after the listener call, before any answer.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> AuthUtils.getRememberMe().isEmpty());
        startNext(LoginActivity.class);

        AuthUtils.setSessionId(session);
        AuthUtils.setRememberMe(rememberMe);
        // With the server stopped, the same refresh fails on the network. The error view shows and
        // the indicator turns off.
        server.stop();
        refresh(activity);
        waitFor(() -> activity.findViewById(R.id.text_error).isShown());
        assertTrue(!swipe.isRefreshing());
    }
}
