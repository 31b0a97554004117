/*
 * Supplies Moxy with the view state for CameraSettingsPresenter. Each getViewState call returns a
 * new CameraSettingsView$$State, and the presenter's commands to its view pass through that
 * object.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.CameraSettingsView$$State;

public class CameraSettingsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CameraSettingsView$$State();
    }

}
