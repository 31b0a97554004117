/*
 * Supplies Moxy with the view state for ListCamerasPresenter; each getViewState call returns a
 * fresh ListCamerasActivityView$$State, so no state object is shared between calls.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.ListCamerasActivityView$$State;

// Generated code from MOxy. Do not modify!
public class ListCamerasPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListCamerasActivityView$$State();
    }
}
