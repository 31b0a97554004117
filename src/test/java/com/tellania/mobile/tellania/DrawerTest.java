/*
 * Checks the navigation drawer of the main fragment activity. It covers which fragment, toolbar
 * title and checked item each entry produces, and the toolbar's add-camera action. It also covers
 * rating through the store app or, when that cannot open, a web page. Exit asks for confirmation,
 * then signs out to login with a cleared task, or to the main screen for the demo account. select
 * is reused by other tests to switch screens.
 */
package com.tellania.mobile.tellania;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.CameraAddActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.MainActivity;
import com.tellania.mobile.tellania.ui.fragments.ListCamerasFragment;
import com.tellania.mobile.tellania.ui.fragments.ListEventsFragment;
import com.tellania.mobile.tellania.ui.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer of the camera list.
 */
public class DrawerTest extends AppTestCase {

    /**
     * Acts as if the menu item were tapped, without opening the drawer.
     */
    static void select(BaseFragmentActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // A wait whose condition is already true lets the work queued by the selection run before
        // the caller checks.
        waitFor(() -> true);
    }

    /**
     * A title of 0 means the toolbar must have no title. checked is the item's position in the
     * drawer menu, not its id.
     */
    private static void assertShown(BaseFragmentActivity activity, Class<?> fragment, int title, int checked) {
        assertTrue(fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        CharSequence shown = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
        assertEquals(title == 0 ? null : activity.getString(title), shown == null ? null : shown.toString());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.getItem(checked).isChecked());
    }

    @Test
    public void itemsSwapTheScreenAndTheToolbarOpensCameraAdd() {
        BaseFragmentActivity activity = signIn("user@example.com", "secret1");
        select(activity, R.id.my_events);
        assertShown(activity, ListEventsFragment.class, R.string.my_events, 1);
        select(activity, R.id.my_settings);
        assertShown(activity, SettingsFragment.class, R.string.my_settings, 2);
        select(activity, R.id.my_cameras);
        // The camera list has no toolbar title, because the spinner takes its place.
        assertShown(activity, ListCamerasFragment.class, 0, 0);
        assertTrue(activity.findViewById(R.id.spinner).isShown());

        clickMenu(activity, R.id.toolbar, R.id.add_camera);
        startNext(CameraAddActivity.class);
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        BaseFragmentActivity activity = signIn("user@example.com", "secret1");
        select(activity, R.id.my_stars);
        // Without activity checks, any started intent is recorded, so the store link is what comes
        // out first.
        assertEquals("market://details?id=com.tellania.mobile.tellania", nextStartedActivity().getDataString());

        // From here a start that no activity can handle fails, which makes the store link fail and
        // the app fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // The filter needs CATEGORY_DEFAULT because an implicit startActivity resolves only to
        // activities declaring it.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        select(activity, R.id.my_stars);
        assertEquals("https://play.google.com/store/apps/details?id=com.tellania.mobile.tellania",
                nextStartedActivity().getDataString());
    }

    @Test
    public void exitAsksFirstThenSignsOut() {
        BaseFragmentActivity activity = signIn("user@example.com", "secret1");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened first so the test can check that cancelling closes it.
        drawer.openDrawer(GravityCompat.START);
        select(activity, R.id.my_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling closes both the drawer and the dialog, and starts nothing.
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(dialog.isShowing());
        assertNull(nextStartedActivity());

        select(activity, R.id.my_exit);
        // The same dialog object is clicked, so the second exit is expected to show that instance
        // again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes the signed-in screens, so Back cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Signing out clears both the remember-me value and the stored email.
        waitFor(() -> AuthUtils.getRememberMe().isEmpty() && AuthUtils.getEmail().isEmpty());
    }

    @Test
    public void signingOutOfTheDemoOpensMain() {
        BaseFragmentActivity activity = demo();
        select(activity, R.id.my_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The demo account exits to the main screen, not to login.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
