package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Stand-in for Moxy MVP: the generated {@code <Presenter>$$ViewStateProvider} extends this and
 * builds a new view state for each presenter.
 */
public abstract class ViewStateProvider {
    public abstract MvpViewState<? extends MvpView> getViewState();
}
