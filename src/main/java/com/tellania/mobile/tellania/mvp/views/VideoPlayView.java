/*
 * Calls a presenter makes on a video play view, from toolbar and load setup through playback,
 * seeking, errors and time steps. Each call has a matching command class in the state class.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

import java.util.Date;
import java.util.Set;

public interface VideoPlayView extends MvpView {

    void initToolBar();

    void initLoad();

    void initPlay();

    void selectDate();

    void selectTime();

    void play(String path, boolean flagArchive, Date date);

    void seekBarDefault();

    void showError();

    void getCamera(CameraSmallDTO cameraSmallDTO, boolean enabled);

    void start(Long position);

    void setDetectMotion(Set<Integer> detect, Set<Integer> status);

    /**
     * Sets SkipStrategy for this call alone. In the state class all other commands use
     * AddToEndStrategy.
     */
    @StateStrategyType(SkipStrategy.class)
    void onCameraSettings();

    void onTimeIncrement();

    void onTimeDecrement();

}
