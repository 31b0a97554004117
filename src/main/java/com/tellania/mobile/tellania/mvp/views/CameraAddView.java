/*
 * Declares the calls for adding a camera: addCamera and readQrCode use SkipStrategy, and the other
 * four methods default to AddToEndStrategy in the state class.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface CameraAddView extends MvpView {
    @StateStrategyType(value = SkipStrategy.class)
    void addCamera();

    void showError(int errorId);

    void hideError();

    void progressDialogShow();

    void progressDialogHide();

    @StateStrategyType(value = SkipStrategy.class)
    void readQrCode();
}
