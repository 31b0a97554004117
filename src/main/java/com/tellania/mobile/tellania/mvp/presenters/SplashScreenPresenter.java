/*
 * Decides at startup whether the user must sign in, based only on whether a remember-me value is
 * stored, and reports the answer to the view through one call.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.views.SplashScreenView;

@InjectViewState
public class SplashScreenPresenter extends MvpPresenter<SplashScreenView> {

    /**
     * signInNeeded is true exactly when the stored remember-me value is null or empty.
     */
    public void checkAuthorized() {
        boolean signInNeeded;
        String remember = AuthUtils.getRememberMe();
        if (!TextUtils.isEmpty(remember)){
            signInNeeded = false;
        } else {
            signInNeeded = true;
        }
        // setAuthorized receives signInNeeded, so true here means sign-in is required. For
        // example, an empty remember-me value sends true.
        getViewState().setAuthorized(signInNeeded);
    }
}
