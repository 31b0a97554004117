/*
 * Declares what a presenter can ask the camera-settings screen to do. deleteCamera,
 * goToCameraDateTimeActivity and onCompleteSettings are annotated with SkipStrategy, so they reach
 * only views attached at call time. The remaining methods are queued and replayed to views that
 * attach later.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface CameraSettingsView extends MvpView{

    void progressDialogShow();

    void progressDialogHide();

    void setSound(boolean flag);

    @StateStrategyType(SkipStrategy.class)
    void deleteCamera();

    @StateStrategyType(SkipStrategy.class)
    void goToCameraDateTimeActivity();

    void getTurn(Boolean turnCameraHide);

    void getSound(boolean hasMicrophone, boolean onOffMicrophone);

    void showError(Integer str);

    @StateStrategyType(SkipStrategy.class)
    void onCompleteSettings(Integer str);

    void showErrorSound(Integer str, boolean setDisabledSwitchMic);

    void dialogDelCamera();

    void dialogDelCameraHide();
}
