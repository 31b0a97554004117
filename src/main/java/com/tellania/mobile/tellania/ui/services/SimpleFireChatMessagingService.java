/*
 * Turns each incoming Firebase message into a single system notification whose badge number counts
 * the messages received so far. The counter is kept as a string in AuthUtils and goes up by one
 * after each notification. AuthUtils.getRememberMe and a "message" data key decide what the
 * notification opens: the event list inside BaseFragmentActivity, or the splash screen.
 */
package com.tellania.mobile.tellania.ui.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.SplashScreenActivity;

public class SimpleFireChatMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // The saved count must parse as a decimal integer; when it is empty or null the badge
        // starts at 1.
        int count = 1;
        String message;
        if (!TextUtils.isEmpty(AuthUtils.getCountGsmMessaging()))
            count = Integer.valueOf(AuthUtils.getCountGsmMessaging());
        Intent intent;
        // Both conditions are needed for the event list: a non-empty remember-me value and a
        // "message" key. Otherwise the text comes from "info" and the tap opens the splash screen.
        if (!TextUtils.isEmpty(AuthUtils.getRememberMe()) && remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message");
            intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("fragment", "listEventFragment");
        } else {
            // Map.get returns null when "info" is missing, so message can be null here.
            message = remoteMessage.getData().get("info");
            intent = new Intent(this, SplashScreenActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        // The ticker checks for null because String.concat throws on a null argument;
        // setContentText accepts null.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setTicker(getString(R.string.app_name).concat(" ").concat(message != null ? message : ""))
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        // The count is stored after it is shown. With "3" saved, this notification shows 3 and "4"
        // is written for the next one.
        AuthUtils.setCountGsmMessaging(String.valueOf(++count));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each message replaces the previous one instead of
        // stacking, and only the number shows how many arrived.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
