/*
 * Calls the list screen accepts for loading, progress, refresh, error, camera-list and
 * login-navigation updates.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

import java.util.List;

/**
 * Applies to every method without its own annotation, so each keeps only its latest call for
 * replay.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface RepositoriesView extends MvpView {

    void onStartLoading();
    void onFinishLoading();
    void showListProgress();
    void hideListProgress();
    void showError();

    void showRefreshing();
    void hideRefreshing();
    /**
     * Overrides the default so that every list set is kept, not only the last.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void setListCameras(List<CameraSmallDTO> cameraSmallDTOs);

    void getLoginActivity();

}
