package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.views.ListCamerasActivityView;

/**
 * InjectViewState means, that all methods in interface
 * {@link ListCamerasActivityView} will be wrapped in {@link MvpPresenter}.
 * <p>
 * Since the relationship between the Presenter and the View is one to one and does not exist without it,
 * {@link MvpPresenter} will be wrapped into MvpViewStateProvider
 * and will restore its state immediately after recreation.
 */

@InjectViewState
public class ListCamerasPresenter extends MvpPresenter<ListCamerasActivityView> {


    /**
     * Nothing is injected and no work is done on creation.
     */
    public ListCamerasPresenter() {
    }

    public void onCameraSelection(CameraSmallDTO cameraSmallDTO) {
        // Hands the selected camera to the view through the view state.
        getViewState().getCamera(cameraSmallDTO);
    }

    public void saveCameraId(String camId) {
        // The id is stored through AuthUtils, not in this presenter.
        AuthUtils.setCameraId(camId);
    }

}
