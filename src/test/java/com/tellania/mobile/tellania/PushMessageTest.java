/*
 * Checks the notifications posted when push messages arrive. A message is handed to the service
 * the manifest routes it to, and the single posted notification is then inspected. When signed in,
 * the "message" text opens the events list; without it, or without sign-in, the "info" text opens
 * the splash screen. The number counts messages and restarts when the events list is opened from a
 * notification. deliver is reused by the push token test.
 */
package com.tellania.mobile.tellania;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages.
 */
public class PushMessageTest extends AppTestCase {

    /** Hands the intent to the app's service that the manifest routes its action to, as the host does. */
    static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits the lookup to this app's own services.
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must handle the action, so the intent is not ambiguous.
        assertEquals(1, found.size());
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        // Creates the service, then runs its start command with flags 0 and start id 1, as the
        // system would on delivery.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Delivers a message with the given data pairs and returns the notification it posts. */
    private static Notification push(String... data) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are taken as key and value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        deliver(intent);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification exists after several pushes, so each push replaces the previous
        // one.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        ShadowNotification shadow = shadowOf(notification);
        assertEquals("TellaNia", shadow.getContentTitle());
        return notification;
    }

    private static void assertShows(Notification n, String text, int number, Class<?> opens) {
        assertEquals(text, shadowOf(n).getContentText());
        // number is the running count of messages posted since the count was last restarted.
        assertEquals(number, n.number);
        assertEquals(opens.getName(), opened(n).getComponent().getClassName());
    }

    private static Intent opened(Notification n) {
        // The intent saved in the notification's PendingIntent is what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void signedInMessageOpensTheEventsListAndCounts() throws Exception {
        signIn("user@example.com", "secret1");
        // When signed in with a "message", the "info" value is ignored.
        Notification n = push("message", "Motion at Front door", "info", "ignored");
        assertShows(n, "Motion at Front door", 1, BaseFragmentActivity.class);
        n = push("message", "Garage offline");
        assertShows(n, "Garage offline", 2, BaseFragmentActivity.class);
        assertEquals("listEventFragment", opened(n).getStringExtra("fragment"));

        // Opening the events list from the notification shows the events and restarts the count.
        BaseFragmentActivity events = Robolectric.buildActivity(BaseFragmentActivity.class, opened(n)).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertShows(push("message", "Backyard online"), "Backyard online", 1, BaseFragmentActivity.class);

        // Without "message" the info text is shown and the splash screen opens.
        n = push("info", "Service notice");
        // The count runs on to 2 even though this notification opens the splash screen.
        assertShows(n, "Service notice", 2, SplashScreenActivity.class);
        assertNull(opened(n).getStringExtra("fragment"));
    }

    @Test
    public void withoutSignInTheInfoTextOpensTheSplashScreen() throws Exception {
        // Without sign-in, "info" is shown even when "message" is also present.
        Notification n = push("message", "Motion at Front door", "info", "Sign in to see events");
        assertShows(n, "Sign in to see events", 1, SplashScreenActivity.class);
        assertShows(push("info", "Again"), "Again", 2, SplashScreenActivity.class);
        // Without "info" the notification has no text.
        assertShows(push("message", "Motion at Front door"), null, 3, SplashScreenActivity.class);
    }
}
