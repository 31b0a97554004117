/*
 * Contract for a view that is told, through one call, whether sign-in is needed.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface SplashScreenView extends MvpView {

    void setAuthorized(boolean signInNeeded);

}
