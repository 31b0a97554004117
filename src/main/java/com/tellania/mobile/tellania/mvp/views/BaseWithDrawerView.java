/*
 * Declares the calls that can be made on a view with a drawer: sign-out, user mail, navigation,
 * the exit dialog, adding a camera and rating. The annotations pick each call's replay strategy,
 * and unannotated methods are recorded with AddToEndStrategy by the matching state class.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.strategies.AddUniqueTagStrategy;

public interface BaseWithDrawerView extends MvpView {
    @StateStrategyType(SkipStrategy.class)
    void signOut(boolean removeRemember);

    void getUserMail(String email);

    void goToListCameras();

    void goToListEvents();

    void goToSettings();

    @StateStrategyType(value = AddUniqueTagStrategy.class, tag = "DIALOG_EXIT_SHOW")
    void dialogExitShow();

    @StateStrategyType(value = AddUniqueTagStrategy.class, tag = "DIALOG_EXIT_HIDE")
    void dialogExitHide();

    @StateStrategyType(value = SkipStrategy.class)
    void addCamera();

    @StateStrategyType(value = SkipStrategy.class)
    void onRatingApp();
}
