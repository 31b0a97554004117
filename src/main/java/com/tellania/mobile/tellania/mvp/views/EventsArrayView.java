/*
 * Declares the calls a presenter makes on the events-list screen. The type-level strategy keeps
 * only the latest queued call of each kind for replay, except repositories, which keeps every
 * call.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;

import java.util.List;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface EventsArrayView extends MvpView {
    public void onStartLoading();

    public void onFinishLoading();

    public void showListProgress();

    public void hideListProgress();

    public void showError();

    public void showRefreshing();

    public void hideRefreshing();

    /**
     * Overrides the type default so that each delivered page of events stays queued instead of
     * collapsing into the last one.
     */
    @StateStrategyType(value = AddToEndStrategy.class)
    public void repositories(List<CameraStatusEvent> repositories, int page, boolean isRefreshing);

    public void getLoginActivity();
}
