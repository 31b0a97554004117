/*
 * Records each MainView call as a command and forwards it to every attached view, so that a view
 * attaching later can be brought up to date by replay. Each public method follows one order: build
 * its command, queue it through mViewCommands.beforeApply, return early if no view is attached,
 * otherwise mark and invoke each attached view, then call afterApply. restoreState replays the
 * queue onto a newly attached view. All four commands use AddToEndStrategy, so every call stays
 * queued and replays in call order.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class MainView$$State extends MvpViewState<MainView> implements MainView {

    /**
     * Queue of recorded commands shared by all views this state serves; each command's strategy
     * decides what stays in it, and restoreState reads from it.
     */
    private ViewCommands<MainView> mViewCommands = new ViewCommands<>();


    @Override
    public void restoreState(MainView view, Set<ViewCommand<MainView>> currentState) {
        // An empty queue has nothing to replay, so the reapply pass is skipped.
        if (mViewCommands.isEmpty()) {
            return;
        }

        // reapply applies the queued commands to this view and uses currentState to pass over
        // commands the view has already received.
        mViewCommands.reapply(view, currentState);
    }



    @Override
    public void goLoginActivity() {
        GoLoginActivityCommand goLoginActivityCommand = new GoLoginActivityCommand();
        // The command is queued before the attached-view check, so a call made while no view is
        // attached is still recorded and reaches the next view through restoreState.
        mViewCommands.beforeApply(goLoginActivityCommand);

        // With no attached view the method stops here and afterApply is not reached, but the
        // command stays queued for later replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MainView view : mViews) {
            // Marking the command in this view's current state before invoking it lets a later
            // reapply for the same view skip it instead of running it twice.
            getCurrentState(view).add(goLoginActivityCommand);
            view.goLoginActivity();
        }

        // afterApply runs only after every attached view has received the command;
        // AddToEndStrategy leaves the queue unchanged at this step.
        mViewCommands.afterApply(goLoginActivityCommand);
    }

    public class GoLoginActivityCommand extends ViewCommand<MainView> {
        GoLoginActivityCommand() {
            super("goLoginActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            // Replay path: invokes the view, then records the command in that view's current state
            // so the same view is not given it again.
            mvpView.goLoginActivity();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goListCamerasActivity() {
        GoListCamerasActivityCommand goListCamerasActivityCommand = new GoListCamerasActivityCommand();
        mViewCommands.beforeApply(goListCamerasActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MainView view : mViews) {
            getCurrentState(view).add(goListCamerasActivityCommand);
            view.goListCamerasActivity();
        }

        mViewCommands.afterApply(goListCamerasActivityCommand);
    }

    public class GoListCamerasActivityCommand extends ViewCommand<MainView> {
        GoListCamerasActivityCommand() {
            super("goListCamerasActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.goListCamerasActivity();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(Integer error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MainView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<MainView> {
        /**
         * Error value passed to showError, kept so replay repeats the same argument; with
         * AddToEndStrategy, three showError calls mean a restored view receives three showError
         * calls in that order.
         */
        public final Integer message;

        ShowErrorCommand(Integer message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showError(message);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void comeInDemoSetEnabled(boolean isEnable) {
        ComeInDemoSetEnabledCommand comeInDemoSetEnabledCommand = new ComeInDemoSetEnabledCommand(isEnable);
        mViewCommands.beforeApply(comeInDemoSetEnabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MainView view : mViews) {
            getCurrentState(view).add(comeInDemoSetEnabledCommand);
            view.comeInDemoSetEnabled(isEnable);
        }

        mViewCommands.afterApply(comeInDemoSetEnabledCommand);
    }

    public class ComeInDemoSetEnabledCommand extends ViewCommand<MainView> {
        /**
         * Holds the argument passed to comeInDemoSetEnabled. Replay re-sends the values in call
         * order, so the last call's value is applied last.
         */
        public final boolean enabled;

        ComeInDemoSetEnabledCommand(boolean enabled) {
            super("comeInDemoSetEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.comeInDemoSetEnabled(enabled);
            getCurrentState(mvpView).add(this);
        }
    }
}
