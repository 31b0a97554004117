/*
 * Mirrors the camera-list screen's single call. getCamera wraps the chosen camera in a command,
 * passes it through the command queue, and forwards it to each attached view after marking it in
 * that view's applied set. The command uses SkipStrategy, so nothing is kept for replay:
 * restoreState has no getCamera to deliver, and a call made while no view is attached is not
 * delivered later.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

import java.util.Set;

public class ListCamerasActivityView$$State extends MvpViewState<ListCamerasActivityView> implements ListCamerasActivityView {

    private ViewCommands<ListCamerasActivityView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ListCamerasActivityView view, Set<ViewCommand<ListCamerasActivityView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void getCamera(CameraSmallDTO camera) {
        GetCameraCommand getCameraCommand = new GetCameraCommand(camera);
        mViewCommands.beforeApply(getCameraCommand);

        // With no view attached, the call stops here and is not delivered to views that attach
        // later.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ListCamerasActivityView mView : mViews) {
            getCurrentState(mView).add(getCameraCommand);
            mView.getCamera(camera);
        }

        mViewCommands.afterApply(getCameraCommand);
    }

    public class GetCameraCommand extends ViewCommand<ListCamerasActivityView> {
        /**
         * The selected camera, exactly as passed to getCamera.
         */
        public final CameraSmallDTO cameraSmallDTO;

        GetCameraCommand(CameraSmallDTO cameraSmallDTO) {
            super("getCamera", SkipStrategy.class);
            this.cameraSmallDTO = cameraSmallDTO;
        }

        @Override
        public void apply(ListCamerasActivityView mvpView) {
            mvpView.getCamera(cameraSmallDTO);
            // Records the command as applied to this view, the same bookkeeping the direct path
            // does.
            getCurrentState(mvpView).add(this);
        }
    }
}
