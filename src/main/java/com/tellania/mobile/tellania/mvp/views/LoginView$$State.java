/*
 * Records calls made on the login view as command objects and replays the kept ones into views
 * attached later. Each method builds its command, runs its strategy through
 * mViewCommands.beforeApply, and, when views are attached, marks the command in each view's
 * applied set before forwarding the call, then calls afterApply. successSignIn uses SkipStrategy
 * and is never replayed. Every other call uses the single strategy, which keeps its latest
 * occurrence for restoreState to pass to mViewCommands.reapply. Both showError overloads get their
 * own command class.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {

    /**
     * Replay queue for the login view. It is filled by beforeApply according to each command's
     * strategy and read only by reapply.
     */
    private ViewCommands<LoginView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LoginView view, Set<ViewCommand<LoginView>> currentState) {
        // No recorded commands, so a newly attached view receives nothing.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void successSignIn() {
        SuccessSignInCommand successSignInCommand = new SuccessSignInCommand();
        // Under SkipStrategy this keeps nothing in the queue, so only views attached at call time
        // see the sign-in result.
        mViewCommands.beforeApply(successSignInCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(successSignInCommand);
            mView.successSignIn();
        }

        mViewCommands.afterApply(successSignInCommand);
    }

    public class SuccessSignInCommand extends ViewCommand<LoginView> {
        SuccessSignInCommand() {
            // SkipStrategy: a view recreated after sign-in does not receive this call again.
            super("successSignIn", SkipStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.successSignIn();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(Integer message) {
        // Wraps the message Integer in a command. A repeated call keeps only the newest command of
        // this class in the queue.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(showErrorCommand);
            mView.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<LoginView> {
        public final Integer message;

        ShowErrorCommand(Integer message) {
            // Example: showError(a) followed by showError(b) leaves one queued command holding b,
            // and a restored view shows only b.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showError(message);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goPasswordRecovery() {
        // Qualified by the outer class name, which works the same as the unqualified form used in
        // the other methods.
        LoginView$$State.GoPasswordRecoveryCommand goPasswordRecoveryCommand = new LoginView$$State.GoPasswordRecoveryCommand();
        mViewCommands.beforeApply(goPasswordRecoveryCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(goPasswordRecoveryCommand);
            mView.goPasswordRecovery();
        }

        mViewCommands.afterApply(goPasswordRecoveryCommand);
    }

    public class GoPasswordRecoveryCommand extends ViewCommand<LoginView> {
        GoPasswordRecoveryCommand() {
            // Kept for replay, so a view attached after this call still receives
            // goPasswordRecovery on restore.
            super("goPasswordRecovery", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.goPasswordRecovery();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideError() {
        // A queued hideError does not remove a queued showError command. A restored view replays
        // both, in the order they were last called.
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(hideErrorCommand);
            mView.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    public class HideErrorCommand extends ViewCommand<LoginView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.hideError();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {
        // This overload of showError needs its own command class, ShowError1Command, because it
        // stores two values.
        ShowError1Command showError1Command = new ShowError1Command(emailError, passwordError);
        mViewCommands.beforeApply(showError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(showError1Command);
            mView.showError(emailError, passwordError);
        }

        mViewCommands.afterApply(showError1Command);
    }

    /**
     * Uses the tag string "showError" like ShowErrorCommand, but it is a separate class that keeps
     * the email and password errors together.
     */
    public class ShowError1Command extends ViewCommand<LoginView> {
        public final Integer emailError;
        public final Integer passwordError;

        ShowError1Command(Integer emailError, Integer passwordError) {
            super("showError", AddToEndSingleStrategy.class);
            this.emailError = emailError;
            this.passwordError = passwordError;
        }

        @Override
        public void apply(LoginView mvpView) {
            // Replays both field errors in a single call.
            mvpView.showError(emailError, passwordError);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void setEnabledSignIn(boolean bool) {
        // Example: setEnabledSignIn(false) then setEnabledSignIn(true) leaves only the true
        // command queued, so a restored view ends up enabled.
        SetEnabledSignInCommand setEnabledSignInCommand = new SetEnabledSignInCommand(bool);
        mViewCommands.beforeApply(setEnabledSignInCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(setEnabledSignInCommand);
            mView.setEnabledSignIn(bool);
        }

        mViewCommands.afterApply(setEnabledSignInCommand);
    }

    public class SetEnabledSignInCommand extends ViewCommand<LoginView> {
        public final boolean bool;

        SetEnabledSignInCommand(boolean bool) {
            super("setEnabledSignIn", AddToEndSingleStrategy.class);
            this.bool = bool;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.setEnabledSignIn(bool);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goMainActivity() {
        // Queued under the single strategy, so this call is replayed when a view attaches after it
        // was made.
        GoMainActivityCommand goMainActivityCommand = new GoMainActivityCommand();
        mViewCommands.beforeApply(goMainActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView mView : mViews) {
            getCurrentState(mView).add(goMainActivityCommand);
            mView.goMainActivity();
        }

        mViewCommands.afterApply(goMainActivityCommand);
    }

    public class GoMainActivityCommand extends ViewCommand<LoginView> {
        GoMainActivityCommand() {
            super("goMainActivity", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.goMainActivity();
            // Records the replayed call as applied to this view.
            getCurrentState(mvpView).add(this);
        }
    }
}
