/*
 * Records SettingActivityView calls as commands and forwards them to attached views, keeping a
 * queue that restoreState replays onto a view attaching later. setCheckedSwitch and
 * setEnabledSwitch use AddToEndStrategy, so every call is kept and replayed in call order.
 * showError uses SkipStrategy, so it reaches only views attached at the moment of the call and is
 * never replayed.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

public class SettingActivityView$$State extends MvpViewState<SettingActivityView> implements SettingActivityView {

    /**
     * Replay queue; holds switch commands only, since showError is never added to it.
     */
    private ViewCommands<SettingActivityView> mViewCommands = new ViewCommands<>();


    @Override
    public void restoreState(SettingActivityView view, Set<ViewCommand<SettingActivityView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Reapplies queued switch commands to the view, skipping those already in currentState.
        mViewCommands.reapply(view, currentState);
    }



    @Override
    public void setCheckedSwitch(boolean isChecked) {
        SetCheckedSwitchCommand setCheckedSwitchCommand = new SetCheckedSwitchCommand(isChecked);
        // Each call is appended: setCheckedSwitch(true) then setCheckedSwitch(false) replays both
        // in order, leaving the switch unchecked.
        mViewCommands.beforeApply(setCheckedSwitchCommand);

        // Nothing attached: the switch command waits in the queue for the next view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SettingActivityView view : mViews) {
            getCurrentState(view).add(setCheckedSwitchCommand);
            view.setCheckedSwitch(isChecked);
        }

        mViewCommands.afterApply(setCheckedSwitchCommand);
    }

    public class SetCheckedSwitchCommand extends ViewCommand<SettingActivityView> {
        public final boolean flag;

        SetCheckedSwitchCommand(boolean flag) {
            super("setCheckedSwitch", AddToEndStrategy.class);
            this.flag = flag;
        }

        @Override
        public void apply(SettingActivityView mvpView) {
            mvpView.setCheckedSwitch(flag);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(Integer error, boolean isChecked) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, isChecked);
        // SkipStrategy leaves the queue untouched, so if no view is attached right now, this error
        // is never shown to a view that attaches later.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SettingActivityView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(error, isChecked);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<SettingActivityView> {
        public final Integer error;
        /**
         * Both showError arguments are stored so apply can repeat the exact call.
         */
        public final boolean isChecked;

        ShowErrorCommand(Integer error, boolean isChecked) {
            super("showError", SkipStrategy.class);
            this.error = error;
            this.isChecked = isChecked;
        }

        @Override
        public void apply(SettingActivityView mvpView) {
            mvpView.showError(error, isChecked);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void setEnabledSwitch(boolean isEnabled) {
        SetEnabledSwitchCommand setEnabledSwitchCommand = new SetEnabledSwitchCommand(isEnabled);
        // Enabled and checked commands share one queue, so replay interleaves them in the order
        // they were called.
        mViewCommands.beforeApply(setEnabledSwitchCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SettingActivityView view : mViews) {
            getCurrentState(view).add(setEnabledSwitchCommand);
            view.setEnabledSwitch(isEnabled);
        }

        mViewCommands.afterApply(setEnabledSwitchCommand);
    }

    public class SetEnabledSwitchCommand extends ViewCommand<SettingActivityView> {
        public final boolean flag;

        SetEnabledSwitchCommand(boolean flag) {
            super("setEnabledSwitch", AddToEndStrategy.class);
            this.flag = flag;
        }

        @Override
        public void apply(SettingActivityView mvpView) {
            mvpView.setEnabledSwitch(flag);
            getCurrentState(mvpView).add(this);
        }
    }
}
