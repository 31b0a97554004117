/*
 * Declares the camera-list screen's one call, made per chosen camera. The skip strategy keeps this
 * call out of the replay queue.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

public interface ListCamerasActivityView extends MvpView {

    @StateStrategyType(value = SkipStrategy.class)
    void getCamera(CameraSmallDTO camera);
}
