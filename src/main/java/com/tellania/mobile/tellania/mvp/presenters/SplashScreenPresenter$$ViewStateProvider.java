/*
 * Returns a new SplashScreenView$$State on every getViewState call, so each request gets its own
 * view-state object rather than a shared one.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.SplashScreenView$$State;

public class SplashScreenPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SplashScreenView$$State();
    }
}
