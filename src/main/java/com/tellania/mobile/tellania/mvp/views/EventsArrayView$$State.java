/*
 * Records each call made on the events-list view as a command object, so that a view attached
 * later, or attached again after being recreated, has the same calls replayed. Each interface
 * method builds its command and passes it to mViewCommands.beforeApply, which applies the
 * command's strategy to the stored queue. If any views are in mViews, it then marks the command in
 * each view's current-state set, forwards the call to that view, and finally calls afterApply.
 * restoreState is the replay path: it hands the queue and the view's already-applied set to
 * mViewCommands.reapply. Each inner command class stores the call's arguments and repeats the call
 * in apply.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;

import java.util.List;
import java.util.Set;

public class EventsArrayView$$State extends MvpViewState<EventsArrayView> implements EventsArrayView {

    /**
     * Queue of commands kept for replay. Which commands stay, and in what order, is decided by
     * each command's strategy class in beforeApply and afterApply.
     */
    private ViewCommands<EventsArrayView> mViewCommands = new ViewCommands<>();

    /**
     * Replays queued commands into a view that is being attached. currentState holds the commands
     * this view has already run, and reapply uses it to avoid running them twice.
     */
    @Override
    public void restoreState(EventsArrayView view, Set<ViewCommand<EventsArrayView>> currentState) {
        // Nothing has been recorded yet, so there is nothing to replay.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void onStartLoading() {
        OnStartLoadingCommand onStartLoadingCommand = new OnStartLoadingCommand();
        // The strategy runs before the early return below. The command is therefore queued even
        // when no view is attached, and it reaches the first view that attaches later through
        // restoreState.
        mViewCommands.beforeApply(onStartLoadingCommand);

        // mViews can be null or empty while no view is attached. In that case the call lives only
        // in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            // The command is added before the view method runs, so the view's set already lists
            // it. A later restoreState for the same view then skips it instead of running it
            // again.
            getCurrentState(mView).add(onStartLoadingCommand);
            mView.onStartLoading();
        }

        // Reached only when at least one view received the call directly.
        mViewCommands.afterApply(onStartLoadingCommand);
    }

    /**
     * Replays an onStartLoading call. It has no arguments, so every instance repeats the same
     * call.
     */
    public class OnStartLoadingCommand extends ViewCommand<EventsArrayView> {
        OnStartLoadingCommand() {
            // AddToEndSingleStrategy keeps only the newest onStartLoading command in the queue,
            // placed at the end. Five starts in a row therefore replay as one.
            super("onStartLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.onStartLoading();
            // Marks the replayed command as applied to this view, the same bookkeeping the direct
            // path does, so the next restore skips it.
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void onFinishLoading() {
        // Same flow as onStartLoading. A start and a finish are separate commands, and both stay
        // queued in the order they were last called.
        OnFinishLoadingCommand onFinishLoadingCommand = new OnFinishLoadingCommand();
        mViewCommands.beforeApply(onFinishLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(onFinishLoadingCommand);
            mView.onFinishLoading();
        }

        mViewCommands.afterApply(onFinishLoadingCommand);
    }

    public class OnFinishLoadingCommand extends ViewCommand<EventsArrayView> {
        OnFinishLoadingCommand() {
            super("onFinishLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.onFinishLoading();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showListProgress() {
        // Example: the sequence show, hide, show leaves the queue as hide, show, because the
        // second show removes the first and goes to the end. A recreated view therefore ends up
        // showing progress.
        ShowListProgressCommand showListProgressCommand = new ShowListProgressCommand();
        mViewCommands.beforeApply(showListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(showListProgressCommand);
            mView.showListProgress();
        }

        mViewCommands.afterApply(showListProgressCommand);
    }

    public class ShowListProgressCommand extends ViewCommand<EventsArrayView> {
        ShowListProgressCommand() {
            super("showListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.showListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideListProgress() {
        // hideListProgress does not remove a queued showListProgress command. Replaying both in
        // call order is what leaves the view hidden.
        HideListProgressCommand hideListProgressCommand = new HideListProgressCommand();
        mViewCommands.beforeApply(hideListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(hideListProgressCommand);
            mView.hideListProgress();
        }

        mViewCommands.afterApply(hideListProgressCommand);
    }

    public class HideListProgressCommand extends ViewCommand<EventsArrayView> {
        HideListProgressCommand() {
            super("hideListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.hideListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError() {
        // With no arguments, a repeated showError collapses to a single queued command.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(showErrorCommand);
            mView.showError();
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<EventsArrayView> {
        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.showError();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showRefreshing() {
        // Pairs with hideRefreshing in the same way as the list-progress calls: the later of the
        // two replays last and decides the final state.
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand();
        mViewCommands.beforeApply(showRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(showRefreshingCommand);
            mView.showRefreshing();
        }

        mViewCommands.afterApply(showRefreshingCommand);
    }

    public class ShowRefreshingCommand extends ViewCommand<EventsArrayView> {
        ShowRefreshingCommand() {
            super("showRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.showRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideRefreshing() {
        HideRefreshingCommand hideRefreshingCommand = new HideRefreshingCommand();
        mViewCommands.beforeApply(hideRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(hideRefreshingCommand);
            mView.hideRefreshing();
        }

        mViewCommands.afterApply(hideRefreshingCommand);
    }

    /**
     * Replays a hideRefreshing call on a restored view.
     */
    public class HideRefreshingCommand extends ViewCommand<EventsArrayView> {
        HideRefreshingCommand() {
            super("hideRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.hideRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void repositories(List<CameraStatusEvent> repositories, int page, boolean isRefreshing) {
        // Each call's list, page and refresh flag are captured in a new command.
        RepositoriesCommand repositoriesCommand = new RepositoriesCommand(repositories, page, isRefreshing);
        mViewCommands.beforeApply(repositoriesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(repositoriesCommand);
            mView.repositories(repositories, page, isRefreshing);
        }

        mViewCommands.afterApply(repositoriesCommand);
    }

    /**
     * Example: delivering pages 1, 2 and 3 queues three commands, and a recreated view receives
     * them again in that order.
     */
    public class RepositoriesCommand extends ViewCommand<EventsArrayView> {
        /**
         * The list reference is stored as passed, without a copy here.
         */
        public final List<CameraStatusEvent> repositories;
        public final int page;
        public final boolean isRefreshing;

        RepositoriesCommand(List<CameraStatusEvent> repositories, int page, boolean isRefreshing) {
            // AddToEndStrategy overrides the interface default: every call is appended and none
            // replaces an earlier one, so the queue grows by one entry per page delivered.
            super("repositories", AddToEndStrategy.class);
            this.repositories = repositories;
            this.page = page;
            this.isRefreshing = isRefreshing;

        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.repositories(repositories, page, isRefreshing);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void getLoginActivity() {
        // Queued under the single strategy like the other no-argument calls, so a view attached
        // after this call still receives it on restore.
        GetLoginActivityCommand getLoginActivityCommand = new GetLoginActivityCommand();
        mViewCommands.beforeApply(getLoginActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EventsArrayView mView : mViews) {
            getCurrentState(mView).add(getLoginActivityCommand);
            mView.getLoginActivity();
        }

        mViewCommands.afterApply(getLoginActivityCommand);
    }

    /**
     * Replays a getLoginActivity call and records it as applied to the restored view.
     */
    public class GetLoginActivityCommand extends ViewCommand<EventsArrayView> {
        GetLoginActivityCommand() {
            super("getLoginActivity", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventsArrayView mvpView) {
            mvpView.getLoginActivity();
            getCurrentState(mvpView).add(this);
        }
    }
}
