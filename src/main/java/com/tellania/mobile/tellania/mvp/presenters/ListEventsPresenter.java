package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.views.ListEventsActivityView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.inject.Inject;

/**
 * InjectViewState means, that all methods in interface
 * {@link ListEventsActivityView} will be wrapped in {@link MvpPresenter}.
 * <p>
 * Since the relationship between the Presenter and the View is one to one and does not exist without it,
 * {@link MvpPresenter} will be wrapped into MvpViewStateProvider
 * and will restore its state immediately after recreation.
 */

@InjectViewState
public class ListEventsPresenter extends MvpPresenter<ListEventsActivityView> {

    @Inject
    ObjectMapper mapper;

    public ListEventsPresenter() {
        // mapper must be injected before getCamera can read the status map.
        TellaNiaApp.getAppComponent().inject(this);
        // Set to "1" every time this presenter is created.
        AuthUtils.setCountGsmMessaging("1");
    }

    public void getCamera(CameraStatusEvent cameraStatusEvent) {

        // Pattern is day.month.year with hours and minutes on the 24-hour clock. The formatted
        // string is stored as the archive date.
        final DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String dateStart = df.format(cameraStatusEvent.getDate());

        AuthUtils.setDateArchive(dateStart);

        try {
            // The stored status map is keyed by camera id as text, so getCamId() is converted with
            // String.valueOf. A camera missing from the map gets status 0.
            Map<String, Integer> map = mapper.readValue(AuthUtils.getMapCamerasStatus(), Map.class);
            Integer status = map.get(String.valueOf(cameraStatusEvent.getCamId()));
            getViewState().getCamera(cameraStatusEvent, status != null ? status : 0);
        } catch (IOException e) {
            FirebaseCrash.report(e);
            Logger.printStackTrace(e);
            // If the status map cannot be read, the view still gets the event, with status 0.
            getViewState().getCamera(cameraStatusEvent, 0);
        }

    }

    public void saveCameraId(String camId) {
        AuthUtils.setCameraId(camId);
    }

}
