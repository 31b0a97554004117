/*
 * Declares the events-list screen's one call, which passes an event together with an Integer
 * status. The skip strategy keeps this call out of the replay queue.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;

public interface ListEventsActivityView extends MvpView {
    @StateStrategyType(value = SkipStrategy.class)
    void getCamera(CameraStatusEvent camera, Integer status);
}
