package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID: the install's push token,
 * made on first use and made anew when the host refreshes it.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String mToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            refreshToken();
        }
        return mToken;
    }

    synchronized void refreshToken() {
        mToken = UUID.randomUUID().toString().replace("-", "");
    }
}
