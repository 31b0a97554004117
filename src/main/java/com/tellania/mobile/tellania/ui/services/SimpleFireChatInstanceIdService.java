/*
 * Saves the new Firebase registration token through AuthUtils each time the token is refreshed.
 */
package com.tellania.mobile.tellania.ui.services;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;

public class SimpleFireChatInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // An empty or null saved token means none is stored yet, so the token goes to the first
        // slot; otherwise it is saved as a new token.
        if (TextUtils.isEmpty(AuthUtils.getFireBaseToken()))
            AuthUtils.setFireBaseToken(FirebaseInstanceId.getInstance().getToken());
        else AuthUtils.setNewFireBaseToken(FirebaseInstanceId.getInstance().getToken());
    }
}
