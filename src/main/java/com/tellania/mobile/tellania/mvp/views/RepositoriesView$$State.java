/*
 * Records RepositoriesView calls as commands, forwards each to the attached views, and keeps a
 * queue that restoreState replays onto a view that attaches later. Every method follows one order:
 * build the command, queue it with beforeApply, return early if no view is attached, otherwise
 * mark and invoke each view, then call afterApply. Eight commands use AddToEndSingleStrategy,
 * which keeps only the latest call of each method. SetListCamerasCommand uses AddToEndStrategy, so
 * every list that is set stays queued.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

import java.util.List;
import java.util.Set;

public class RepositoriesView$$State extends MvpViewState<RepositoriesView> implements RepositoriesView {

    /**
     * Replay queue shared by all attached views; what stays in it depends on each command's
     * strategy.
     */
    private ViewCommands<RepositoriesView> mViewCommands = new ViewCommands<>();


    @Override
    public void restoreState(RepositoriesView view, Set<ViewCommand<RepositoriesView>> currentState) {
        // Nothing queued means nothing to replay for the new view.
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Applies queued commands in queue order, passing over those already in this view's
        // currentState.
        mViewCommands.reapply(view, currentState);
    }



    @Override
    public void onStartLoading() {
        OnStartLoadingCommand onStartLoadingCommand = new OnStartLoadingCommand();
        // Replaces any earlier OnStartLoadingCommand in the queue and appends this one, so
        // repeated calls leave a single entry at the end.
        mViewCommands.beforeApply(onStartLoadingCommand);

        // Without an attached view the command is only queued; afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            // Marking first means a later reapply for this same view treats the command as already
            // delivered.
            getCurrentState(view).add(onStartLoadingCommand);
            view.onStartLoading();
        }

        mViewCommands.afterApply(onStartLoadingCommand);
    }

    public class OnStartLoadingCommand extends ViewCommand<RepositoriesView> {
        OnStartLoadingCommand() {
            super("onStartLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            // Replay path: invokes the view, then adds the command to that view's current state so
            // the same view is not given it again.
            mvpView.onStartLoading();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void onFinishLoading() {
        OnFinishLoadingCommand onFinishLoadingCommand = new OnFinishLoadingCommand();
        // OnFinishLoadingCommand is a different class from OnStartLoadingCommand, so queuing it
        // does not remove the start command. After onStartLoading then onFinishLoading, replay
        // runs both, start first.
        mViewCommands.beforeApply(onFinishLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(onFinishLoadingCommand);
            view.onFinishLoading();
        }

        mViewCommands.afterApply(onFinishLoadingCommand);
    }

    public class OnFinishLoadingCommand extends ViewCommand<RepositoriesView> {
        OnFinishLoadingCommand() {
            super("onFinishLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.onFinishLoading();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showListProgress() {
        ShowListProgressCommand showListProgressCommand = new ShowListProgressCommand();
        // Only earlier show commands are dropped. For example, showListProgress, hideListProgress,
        // showListProgress leaves [hide, show], so a restored view ends with progress shown.
        mViewCommands.beforeApply(showListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(showListProgressCommand);
            view.showListProgress();
        }

        mViewCommands.afterApply(showListProgressCommand);
    }

    public class ShowListProgressCommand extends ViewCommand<RepositoriesView> {
        ShowListProgressCommand() {
            super("showListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.showListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideListProgress() {
        HideListProgressCommand hideListProgressCommand = new HideListProgressCommand();
        // hideListProgress drops only its own earlier entry; a show command queued before it stays
        // and replays first.
        mViewCommands.beforeApply(hideListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(hideListProgressCommand);
            view.hideListProgress();
        }

        mViewCommands.afterApply(hideListProgressCommand);
    }

    public class HideListProgressCommand extends ViewCommand<RepositoriesView> {
        HideListProgressCommand() {
            super("hideListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.hideListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError() {
        // No argument is carried, so replay only repeats that an error was shown, and repeated
        // calls collapse to one queued entry.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError();
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<RepositoriesView> {
        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.showError();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showRefreshing() {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand();
        mViewCommands.beforeApply(showRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(showRefreshingCommand);
            view.showRefreshing();
        }

        mViewCommands.afterApply(showRefreshingCommand);
    }

    public class ShowRefreshingCommand extends ViewCommand<RepositoriesView> {
        ShowRefreshingCommand() {
            super("showRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.showRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideRefreshing() {
        HideRefreshingCommand hideRefreshingCommand = new HideRefreshingCommand();
        // Like the list-progress pair, showRefreshing and hideRefreshing are queued separately and
        // replay in the order of their latest calls.
        mViewCommands.beforeApply(hideRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(hideRefreshingCommand);
            view.hideRefreshing();
        }

        mViewCommands.afterApply(hideRefreshingCommand);
    }

    public class HideRefreshingCommand extends ViewCommand<RepositoriesView> {
        HideRefreshingCommand() {
            super("hideRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.hideRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void setListCameras(List<CameraSmallDTO> cameraSmallDTOs) {
        // AddToEndStrategy appends without removing, so each list is queued. After three calls, a
        // restored view receives all three lists in order, ending with the newest.
        SetListCamerasCommand setListCamerasCommand = new SetListCamerasCommand(cameraSmallDTOs);
        mViewCommands.beforeApply(setListCamerasCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(setListCamerasCommand);
            view.setListCameras(cameraSmallDTOs);
        }

        mViewCommands.afterApply(setListCamerasCommand);
    }

    public class SetListCamerasCommand extends ViewCommand<RepositoriesView> {
        /**
         * The constructor stores the caller's list reference as is, so later changes to that list
         * are what replay delivers.
         */
        public final List<CameraSmallDTO> cameraSmallDTOs;

        SetListCamerasCommand(List<CameraSmallDTO> cameraSmallDTOs) {
            super("setListCameras", AddToEndStrategy.class);
            this.cameraSmallDTOs = cameraSmallDTOs;
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.setListCameras(cameraSmallDTOs);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void getLoginActivity() {
        GetLoginActivityCommand getLoginActivityCommand = new GetLoginActivityCommand();
        // Queued with AddToEndSingleStrategy, so a view attaching later gets this call once during
        // restoreState, however many times it was made.
        mViewCommands.beforeApply(getLoginActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RepositoriesView view : mViews) {
            getCurrentState(view).add(getLoginActivityCommand);
            view.getLoginActivity();
        }

        mViewCommands.afterApply(getLoginActivityCommand);
    }

    public class GetLoginActivityCommand extends ViewCommand<RepositoriesView> {
        GetLoginActivityCommand() {
            super("getLoginActivity", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RepositoriesView mvpView) {
            mvpView.getLoginActivity();
            getCurrentState(mvpView).add(this);
        }
    }
}
