/*
 * Supplies a fresh VideoPlayView$$State on each getViewState call, so the presenter's commands are
 * held in that view state type.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.tellania.mobile.tellania.mvp.views.VideoPlayView$$State;

public class VideoPlayPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new VideoPlayView$$State();
  }
}
