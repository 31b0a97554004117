/*
 * Records each setAuthorized call as a command object, so that a splash screen view attached
 * later, or recreated, receives the same call. The method builds the command, hands it to the
 * shared mViewCommands queue, forwards the call to every attached view, and marks the command as
 * already applied to that view. restoreState then replays the queue onto a view.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class SplashScreenView$$State extends MvpViewState<SplashScreenView> implements SplashScreenView {

    @Override
    public void restoreState(SplashScreenView view, Set<ViewCommand<SplashScreenView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    /**
     * Private queue used only by setAuthorized and restoreState. The AddToEndStrategy named in the
     * command decides how beforeApply and afterApply keep it.
     */
    private ViewCommands<SplashScreenView> mViewCommands = new ViewCommands<>();

    @Override
    public void setAuthorized(boolean signInNeeded) {
        SetAuthorizedCommand setAuthorizedCommand = new SetAuthorizedCommand(signInNeeded);
        mViewCommands.beforeApply(setAuthorizedCommand);

        // beforeApply has already queued the command, so with no view attached the signInNeeded
        // value is kept for the next restoreState. afterApply runs only when views were present.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SplashScreenView view : mViews) {
            getCurrentState(view).add(setAuthorizedCommand);
            view.setAuthorized(signInNeeded);
        }

        mViewCommands.afterApply(setAuthorizedCommand);
    }

    public class SetAuthorizedCommand extends ViewCommand<SplashScreenView> {
        public final boolean signInNeeded;

        SetAuthorizedCommand(boolean signInNeeded) {
            super("setAuthorized", AddToEndStrategy.class);
            this.signInNeeded = signInNeeded;
        }

        @Override
        public void apply(SplashScreenView mvpView) {
            mvpView.setAuthorized(signInNeeded);
            getCurrentState(mvpView).add(this);
        }
    }
}
