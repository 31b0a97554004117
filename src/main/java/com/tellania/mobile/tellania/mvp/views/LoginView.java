/*
 * Declares the calls the presenter makes on the login screen. The type-level single strategy keeps
 * the latest occurrence of each call for replay, while successSignIn overrides it so that it is
 * not replayed.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface LoginView extends MvpView {

    /**
     * Skipped for replay: a view recreated after a successful sign-in does not receive this call
     * again.
     */
    @StateStrategyType(value = SkipStrategy.class)
    public void successSignIn();

    public void showError(Integer message);

    public void goPasswordRecovery();

    public void hideError();

    public void showError(Integer emailError, Integer passwordError);

    public void setEnabledSignIn(boolean bool);

    public void goMainActivity();
}
