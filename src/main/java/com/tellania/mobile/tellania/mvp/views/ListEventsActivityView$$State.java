/*
 * Mirrors the events-list screen's single call, which carries an event and a status. getCamera
 * wraps both in a command, runs it through the command queue, and forwards it to each view
 * currently in mViews after marking it applied there. SkipStrategy keeps the command out of the
 * queue, so restoreState never delivers it, and a call made with no view attached is not delivered
 * later.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;

import java.util.Set;

public class ListEventsActivityView$$State extends MvpViewState<ListEventsActivityView> implements ListEventsActivityView {

    private ViewCommands<ListEventsActivityView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ListEventsActivityView view, Set<ViewCommand<ListEventsActivityView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void getCamera(CameraStatusEvent camera, Integer status) {
        GetCameraCommand getCameraCommand = new GetCameraCommand(camera, status);
        mViewCommands.beforeApply(getCameraCommand);

        // No attached view means the call is dropped, because the skip strategy left nothing
        // queued.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ListEventsActivityView mView : mViews) {
            getCurrentState(mView).add(getCameraCommand);
            mView.getCamera(camera, status);
        }

        mViewCommands.afterApply(getCameraCommand);
    }

    public class GetCameraCommand extends ViewCommand<ListEventsActivityView> {
        public final CameraStatusEvent cameraStatusEvent;
        /**
         * status is a boxed Integer and is forwarded unchanged, null included.
         */
        public final Integer status;

        GetCameraCommand(CameraStatusEvent cameraStatusEvent, Integer status) {
            super("getCamera", SkipStrategy.class);
            this.cameraStatusEvent = cameraStatusEvent;
            this.status = status;
        }

        @Override
        public void apply(ListEventsActivityView mvpView) {
            // Repeats the call with both stored values and records the command as applied to this
            // view.
            mvpView.getCamera(cameraStatusEvent, status);
            getCurrentState(mvpView).add(this);
        }
    }
}
