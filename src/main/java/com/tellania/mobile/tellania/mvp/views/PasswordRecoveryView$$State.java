/*
 * Records PasswordRecoveryView calls as commands and forwards them to attached views. Each command
 * is queued before delivery, so a view attached later receives it through restoreState. Both
 * commands use AddToEndSingleStrategy, so the queue holds at most one command per method, and that
 * command is always the most recent call of it.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.Set;

public class PasswordRecoveryView$$State extends MvpViewState<PasswordRecoveryView> implements PasswordRecoveryView {

    /**
     * Replay queue shared by every attached view; AddToEndSingleStrategy keeps at most one entry
     * per command class.
     */
    private ViewCommands<PasswordRecoveryView> mViewCommands = new ViewCommands<>();


    @Override
    public void restoreState(PasswordRecoveryView view, Set<ViewCommand<PasswordRecoveryView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Replays the queued commands onto this view, skipping any command already recorded in
        // currentState.
        mViewCommands.reapply(view, currentState);
    }



    @Override
    public void successSendMessage() {
        SuccessSendMessageCommand successSendMessageCommand = new SuccessSendMessageCommand();
        // Removes any earlier SuccessSendMessageCommand from the queue and appends this one, so
        // repeated calls leave a single entry at the end.
        mViewCommands.beforeApply(successSendMessageCommand);

        // No attached view: the command stays queued and is delivered when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordRecoveryView view : mViews) {
            // Recorded before the view call so a later reapply for this view does not deliver it a
            // second time.
            getCurrentState(view).add(successSendMessageCommand);
            view.successSendMessage();
        }

        mViewCommands.afterApply(successSendMessageCommand);
    }

    public class SuccessSendMessageCommand extends ViewCommand<PasswordRecoveryView> {
        SuccessSendMessageCommand() {
            super("successSendMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordRecoveryView mvpView) {
            mvpView.successSendMessage();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(Integer emailError) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(emailError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordRecoveryView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(emailError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<PasswordRecoveryView> {
        /**
         * Error value passed to showError. Only the latest call survives in the queue:
         * showError(A), successSendMessage(), showError(B) leaves [successSendMessage,
         * showError(B)] for replay.
         */
        public final Integer emailError;

        ShowErrorCommand(Integer emailError) {
            super("showError", AddToEndSingleStrategy.class);
            this.emailError = emailError;
        }

        @Override
        public void apply(PasswordRecoveryView mvpView) {
            mvpView.showError(emailError);
            getCurrentState(mvpView).add(this);
        }
    }
}
