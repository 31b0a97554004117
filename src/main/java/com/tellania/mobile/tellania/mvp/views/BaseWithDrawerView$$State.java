/*
 * Records and forwards every BaseWithDrawerView call, so views attached now receive it and views
 * attached later can have it replayed. Each interface method wraps its arguments in a matching
 * ViewCommand subclass and passes it to the shared mViewCommands queue through beforeApply. It
 * then sends the call to each view in mViews, marking the command in that view's current-state
 * set, and calls afterApply. restoreState later replays the queue onto a view, and each command's
 * apply both calls the view and marks itself as applied. The strategy class each command names
 * decides which commands stay in the queue.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.tellania.mobile.tellania.mvp.strategies.AddUniqueTagStrategy;

import java.util.Set;

public class BaseWithDrawerView$$State extends MvpViewState<BaseWithDrawerView> implements BaseWithDrawerView {
    /**
     * Command queue shared by all methods of this state; in beforeApply and afterApply, a
     * command's strategy decides whether it is kept for replay.
     */
    private ViewCommands<BaseWithDrawerView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BaseWithDrawerView mvpView, Set<ViewCommand<BaseWithDrawerView>> currentState) {
        // With nothing recorded there is nothing to replay, so the view is left untouched.
        if(mViewCommands.isEmpty()) {
            return;
        }

        // Replays the recorded commands onto the view, passing along the view's set of commands it
        // has already received.
        mViewCommands.reapply(mvpView, currentState);
    }

    @Override
    public void onRatingApp() {
        OnRatingAppCommand onRatingAppCommand = new OnRatingAppCommand();
        // Recording happens before the view check, so the queue sees the call even when no view is
        // attached; SkipStrategy leaves the queue unchanged, so onRatingApp is never replayed to a
        // later view.
        mViewCommands.beforeApply(onRatingAppCommand);

        // With no view attached the method stops here, so afterApply is not reached for this call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            // The command goes into this view's current state before the view is called, recording
            // it as delivered to that view so a later restoreState receives it in its currentState
            // set.
            getCurrentState(view).add(onRatingAppCommand);
            view.onRatingApp();
        }

        // Runs once, after every attached view has had the call, so the strategy can adjust the
        // queue after delivery.
        mViewCommands.afterApply(onRatingAppCommand);
    }

    /**
     * Replayable form of onRatingApp; it carries no arguments, and the name passed to super serves
     * as its tag.
     */
    public class OnRatingAppCommand extends ViewCommand<BaseWithDrawerView> {
        OnRatingAppCommand() {
            super("onRatingApp", SkipStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.onRatingApp();
            // Does the same bookkeeping as the forwarding method, so replayed and live deliveries
            // leave the same record in the view's current state.
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void signOut(boolean removeRemember) {
        // removeRemember is stored in the command, so any later apply passes the same flag this
        // call received.
        SignOutCommand signOutCommand = new SignOutCommand(removeRemember);
        mViewCommands.beforeApply(signOutCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(signOutCommand);
            view.signOut(removeRemember);
        }

        mViewCommands.afterApply(signOutCommand);
    }

    public class SignOutCommand extends ViewCommand<BaseWithDrawerView> {
        /**
         * Flag captured at call time and handed back to signOut whenever the command is applied.
         */
        public final boolean removeRemember;

        SignOutCommand(boolean removeRemember) {
            super("signOut", SkipStrategy.class);
            this.removeRemember = removeRemember;
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.signOut(removeRemember);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void getUserMail(String text) {
        // The text argument is kept in the command's email field, so a replay calls getUserMail
        // with the same string.
        GetUserMailCommand getUserMailCommand = new GetUserMailCommand(text);
        mViewCommands.beforeApply(getUserMailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(getUserMailCommand);
            view.getUserMail(text);
        }

        mViewCommands.afterApply(getUserMailCommand);
    }

    public class GetUserMailCommand extends ViewCommand<BaseWithDrawerView> {
        public final String email;

        GetUserMailCommand(String email) {
            // AddToEndStrategy appends each call to the queue, so three getUserMail calls made
            // before a view attaches reach it on restore as three calls, in the same order.
            super("getUserMail", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.getUserMail(email);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goToListCameras() {
        GoToListCamerasCommand goToListCamerasCommand = new GoToListCamerasCommand();
        mViewCommands.beforeApply(goToListCamerasCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(goToListCamerasCommand);
            view.goToListCameras();
        }

        mViewCommands.afterApply(goToListCamerasCommand);
    }

    public class GoToListCamerasCommand extends ViewCommand<BaseWithDrawerView> {
        GoToListCamerasCommand() {
            // Appended like getUserMail, so each goToListCameras call is queued and replayed with
            // the others in call order.
            super("goToListCameras", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.goToListCameras();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goToListEvents() {
        GoToListEventsCommand goToListEventsCommand = new GoToListEventsCommand();
        mViewCommands.beforeApply(goToListEventsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(goToListEventsCommand);
            view.goToListEvents();
        }

        mViewCommands.afterApply(goToListEventsCommand);
    }

    public class GoToListEventsCommand extends ViewCommand<BaseWithDrawerView> {
        GoToListEventsCommand() {
            // Shares the queue with the other appended commands, so goToListCameras followed by
            // goToListEvents replays as cameras first, then events.
            super("goToListEvents", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.goToListEvents();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void goToSettings() {
        GoToSettingsCommand goToSettingsCommand = new GoToSettingsCommand();
        mViewCommands.beforeApply(goToSettingsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(goToSettingsCommand);
            view.goToSettings();
        }

        mViewCommands.afterApply(goToSettingsCommand);
    }

    public class GoToSettingsCommand extends ViewCommand<BaseWithDrawerView> {
        GoToSettingsCommand() {
            super("goToSettings", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.goToSettings();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void dialogExitShow() {
        DialogExitShowCommand dialogExitShowCommand = new DialogExitShowCommand();
        mViewCommands.beforeApply(dialogExitShowCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(dialogExitShowCommand);
            view.dialogExitShow();
        }

        mViewCommands.afterApply(dialogExitShowCommand);
    }

    public class DialogExitShowCommand extends ViewCommand<BaseWithDrawerView> {
        DialogExitShowCommand() {
            // The tag is DIALOG_EXIT_SHOW rather than the method name, matching the interface
            // annotation; AddUniqueTagStrategy decides how the queue treats it.
            super("DIALOG_EXIT_SHOW", AddUniqueTagStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.dialogExitShow();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void dialogExitHide() {
        DialogExitHideCommand dialogExitHideCommand = new DialogExitHideCommand();
        mViewCommands.beforeApply(dialogExitHideCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(dialogExitHideCommand);
            view.dialogExitHide();
        }

        mViewCommands.afterApply(dialogExitHideCommand);
    }

    public class DialogExitHideCommand extends ViewCommand<BaseWithDrawerView> {
        DialogExitHideCommand() {
            // Uses its own tag, DIALOG_EXIT_HIDE, which differs from the show command's tag, under
            // the same AddUniqueTagStrategy.
            super("DIALOG_EXIT_HIDE", AddUniqueTagStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.dialogExitHide();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void addCamera() {
        AddCameraCommand addCameraCommand = new AddCameraCommand();
        mViewCommands.beforeApply(addCameraCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BaseWithDrawerView view : mViews) {
            getCurrentState(view).add(addCameraCommand);
            view.addCamera();
        }

        mViewCommands.afterApply(addCameraCommand);
    }

    public class AddCameraCommand extends ViewCommand<BaseWithDrawerView> {
        AddCameraCommand() {
            // With SkipStrategy this call reaches only views attached at that moment and is not
            // replayed by restoreState.
            super("addCamera", SkipStrategy.class);
        }

        @Override
        public void apply(BaseWithDrawerView mvpView) {
            mvpView.addCamera();
            getCurrentState(mvpView).add(this);
        }
    }
}
