/*
 * Declares what a presenter can ask the date-and-time screen to do. The state class queues
 * unannotated methods with AddToEndStrategy, while the annotation on showError makes it skipped
 * rather than queued.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface CameraDateTimeView extends MvpView{

    void progressDialogShow();

    void progressDialogHide();

    @StateStrategyType(SkipStrategy.class)
    void showError(int idString);

    void getDateTimeCamera(String date);

    void selectDate();

    void selectTime();

    void onCompleteSettings(int idString);

    void setEnabledSaveBtn (boolean flag);
}
