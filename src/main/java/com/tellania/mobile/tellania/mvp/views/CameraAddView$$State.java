/*
 * Records and forwards CameraAddView calls, so views attached now receive them and views attached
 * later can have them replayed. Each method builds a ViewCommand holding its arguments and passes
 * it through the shared mViewCommands queue with beforeApply. It then delivers the call to each
 * view in mViews, adding the command to that view's current state, and calls afterApply.
 * restoreState replays the queue onto a view. addCamera and readQrCode use SkipStrategy and are
 * delivered only live, while the error and progress-dialog commands use AddToEndStrategy and are
 * queued for replay.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

public class CameraAddView$$State extends MvpViewState<CameraAddView> implements CameraAddView {
    /**
     * Queue of commands kept for replay, written by every method here and read by restoreState.
     */
    private ViewCommands<CameraAddView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(CameraAddView mvpView, Set<ViewCommand<CameraAddView>> currentState) {
        // Nothing queued means nothing to replay, so the view is not touched.
        if(mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(mvpView, currentState);
    }

    @Override
    public void addCamera() {
        AddCameraCommand addCameraCommand = new AddCameraCommand();
        // Recorded before the view check; under SkipStrategy this leaves the queue unchanged, so
        // addCamera is not replayed to views attached later.
        mViewCommands.beforeApply(addCameraCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            // Adding the command to the view's current state before calling the view records it as
            // delivered to that view.
            getCurrentState(view).add(addCameraCommand);
            view.addCamera();
        }

        mViewCommands.afterApply(addCameraCommand);
    }

    public class AddCameraCommand extends ViewCommand<CameraAddView> {
        AddCameraCommand() {
            super("addCamera", SkipStrategy.class);
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.addCamera();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void showError(int errorId) {
        // errorId is captured in the command's message field, so a replay shows the same errorId.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorId);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(errorId);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<CameraAddView> {
        public final int message;

        ShowErrorCommand(int message) {
            // AddToEndStrategy keeps every showError, so after showError(5) and showError(7) a
            // newly attached view gets both, in that order, with any hideError between them kept
            // in its place.
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.showError(message);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            getCurrentState(view).add(hideErrorCommand);
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    public class HideErrorCommand extends ViewCommand<CameraAddView> {
        HideErrorCommand() {
            // Queued after earlier showError commands, so if hideError was the last call, a replay
            // ends with the error hidden.
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.hideError();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void progressDialogShow() {
        ProgressDialogShowCommand progressDialogShowCommand = new ProgressDialogShowCommand();
        mViewCommands.beforeApply(progressDialogShowCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            getCurrentState(view).add(progressDialogShowCommand);
            view.progressDialogShow();
        }

        mViewCommands.afterApply(progressDialogShowCommand);
    }

    public class ProgressDialogShowCommand extends ViewCommand<CameraAddView> {
        ProgressDialogShowCommand() {
            // Show and hide are both appended, so a view restored after show then hide receives
            // both calls in that order and ends with the dialog hidden.
            super("progressDialogShow", AddToEndStrategy.class);
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.progressDialogShow();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void progressDialogHide() {
        ProgressDialogHideCommand progressDialogHideCommand = new ProgressDialogHideCommand();
        mViewCommands.beforeApply(progressDialogHideCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            getCurrentState(view).add(progressDialogHideCommand);
            view.progressDialogHide();
        }

        mViewCommands.afterApply(progressDialogHideCommand);
    }

    public class ProgressDialogHideCommand extends ViewCommand<CameraAddView> {
        ProgressDialogHideCommand() {
            super("progressDialogHide", AddToEndStrategy.class);
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.progressDialogHide();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void readQrCode() {
        ReadQrCodeCommand readQrCodeCommand = new ReadQrCodeCommand();
        mViewCommands.beforeApply(readQrCodeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CameraAddView view : mViews) {
            getCurrentState(view).add(readQrCodeCommand);
            view.readQrCode();
        }

        mViewCommands.afterApply(readQrCodeCommand);
    }

    public class ReadQrCodeCommand extends ViewCommand<CameraAddView> {
        ReadQrCodeCommand() {
            // Like addCamera, readQrCode reaches only the views attached at call time and is never
            // replayed.
            super("readQrCode", SkipStrategy.class);
        }

        @Override
        public void apply(CameraAddView mvpView) {
            mvpView.readQrCode();
            getCurrentState(mvpView).add(this);
        }
    }
}
