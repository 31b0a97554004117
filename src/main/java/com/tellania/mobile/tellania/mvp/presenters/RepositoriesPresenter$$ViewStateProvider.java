package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.RepositoriesView$$State;

/**
 * Gives each RepositoriesPresenter a new RepositoriesView$$State to hold its view commands.
 */
public class RepositoriesPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new RepositoriesView$$State();
  }
}
