/*
 * Gives CameraAddPresenter its view state, building a new CameraAddView$$State on every
 * getViewState call.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.CameraAddView$$State;

public class CameraAddPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CameraAddView$$State();
    }
}
