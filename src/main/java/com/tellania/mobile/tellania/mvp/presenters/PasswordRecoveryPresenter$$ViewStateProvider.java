/*
 * Supplies the view state for PasswordRecoveryPresenter, handing back a new
 * PasswordRecoveryView$$State each time getViewState is called, so no state object is shared
 * between calls.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.PasswordRecoveryView$$State;

public class PasswordRecoveryPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PasswordRecoveryView$$State();
    }
}
