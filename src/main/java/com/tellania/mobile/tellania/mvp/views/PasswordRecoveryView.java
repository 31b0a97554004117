/*
 * Calls the password-recovery screen accepts: a success notice and an error. The type-level
 * annotation makes each method keep only its latest call for replay.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface PasswordRecoveryView extends MvpView {

    void successSendMessage();
    void showError(Integer errorMessage);

}
