/*
 * Supplies Moxy with the view state for CameraDateTimePresenter: each call to getViewState builds
 * a new CameraDateTimeView$$State for the presenter's view commands.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.CameraDateTimeView$$State;

public class CameraDateTimePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CameraDateTimeView$$State();
    }
}
