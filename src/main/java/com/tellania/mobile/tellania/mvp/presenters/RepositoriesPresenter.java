/*
 * Loading starts in the constructor. loadCameras sends the stored session, token and remember-me
 * cookie. On success it converts the body into cameraListDTO, writes the status map, shows the
 * list for the current spinner position, then fetches the account. cameraListDTO is the state
 * shared with setMyCameras: until it is set, a spinner change is only remembered. A 403 on the
 * list clears remember-me and sends the user to login.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.model.BackendData;
import com.tellania.mobile.tellania.mvp.model.CameraListDTO;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.views.RepositoriesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

/**
 * Loads the user's cameras and shows the own or the additional ones, as the spinner chooses. It
 * also stores what other screens read: the camera status map for the events list, and the time
 * zone and archive flag of the account for the video screen.
 */
@InjectViewState
public class RepositoriesPresenter extends MvpPresenter<RepositoriesView> {

    @Inject
    TellaNiaService tellaNiaService;
    @Inject
    ObjectMapper mapper;

    /**
     * Null until the first successful conversion; getCameras and showCameras need it set.
     */
    private CameraListDTO cameraListDTO;
    /**
     * Spinner position: 0 own cameras, 1 additional cameras.
     */
    private int myCameras;

    public RepositoriesPresenter() {
        TellaNiaApp.getAppComponent().inject(this);
        // Loading starts as soon as the presenter exists, with list progress rather than the
        // refresh indicator.
        loadCameras(false);
    }

    public void setMyCameras(int myCameras) {
        this.myCameras = myCameras;
        // Before the first load only the position is kept; onLoadingSuccess later shows the
        // matching list.
        if (cameraListDTO != null) {
            showCameras();
        }
    }

    public void loadCameras(boolean isRefreshing) {
        // A refresh only shows the refresh indicator; a first load shows list progress and hides
        // the refresh indicator.
        if (isRefreshing) {
            getViewState().showRefreshing();
        } else {
            getViewState().onStartLoading();
            getViewState().showListProgress();
            getViewState().hideRefreshing();
        }

        String token = AuthUtils.getToken();
        // For session "abc", token "t1" and remember-me "r9" this is "JSESSIONID=abc;
        // XSRF-TOKEN=t1; remember-me=r9".
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token)
                .concat("; remember-me=").concat(AuthUtils.getRememberMe());

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getAllCameraList(cookie, token));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
            // Progress is cleared before the body is handled, so a conversion failure later still
            // leaves no spinner.
            getViewState().hideRefreshing();
            getViewState().onFinishLoading();
            getViewState().hideListProgress();
            onLoadingSuccess((BackendData) response.body());
        }, throwable -> {
            FirebaseCrash.report(throwable);
            TellaNiaError error = (TellaNiaError) throwable;
            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
            // A lost session opens login, like the events list does.
            if (error.getCode() == 403) {
                // The stored remember-me is cleared before the login screen opens.
                AuthUtils.setRememberMe("");
                getViewState().getLoginActivity();
            } else {
                getViewState().hideRefreshing();
                getViewState().onFinishLoading();
                getViewState().hideListProgress();
                getViewState().showError();
            }
        });
    }

    private void onLoadingSuccess(BackendData backendData) {
        try {
            // convertValue maps the body Jackson already parsed onto CameraListDTO; a mismatch
            // throws IllegalArgumentException, which ends in the catch below.
            cameraListDTO = mapper.convertValue(backendData.getData(), CameraListDTO.class);

            // Keyed by camera id as text, e.g. {"12": 1}, as ListEventsPresenter reads it.
            Map<String, Integer> mapCamerasStatus = new HashMap<>();
            for (CameraSmallDTO camera : getCameras(0)) {
                mapCamerasStatus.put(String.valueOf(camera.getId()), camera.getStatus());
            }
            // Additional cameras go in after own ones, so an id found in both lists keeps the
            // additional camera's status.
            for (CameraSmallDTO camera : getCameras(1)) {
                mapCamerasStatus.put(String.valueOf(camera.getId()), camera.getStatus());
            }
            AuthUtils.setMapCamerasStatus(mapper.writeValueAsString(mapCamerasStatus));

            showCameras();
            // The account is fetched only after the list was converted and shown.
            getUserAccount();
        } catch (Exception ex) {
            // A conversion or JSON writing failure ends here: it is reported, logged and shown as
            // an error. cameraListDTO is already set if only the writing failed.
            FirebaseCrash.report(ex);
            Logger.printStackTrace(ex);
            getViewState().showError();
        }
    }

    private void showCameras() {
        getViewState().setListCameras(getCameras(myCameras));
    }

    private List<CameraSmallDTO> getCameras(int position) {
        // Position 0 picks the own list; any other value picks the additional list.
        List<CameraSmallDTO> cameras = position == 0 ? cameraListDTO.getCameraSmallDtoList()
                : cameraListDTO.getAdditionalCameraSmallDtoList();
        // A missing list becomes empty, so the status loops and the view never get null.
        return cameras != null ? cameras : new ArrayList<>();
    }

    /**
     * The account tells the time zone the archive is asked in, and whether the archive may play.
     */
    private void getUserAccount() {
        String token = AuthUtils.getToken();
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token)
                .concat("; remember-me=").concat(AuthUtils.getRememberMe());

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getUserAccount(cookie, token));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
            BackendData backendData = (BackendData) response.body();
            if (backendData.isSuccess()) {
                // The data is expected to be a JSON object, which Jackson reads as a map.
                Map<String, Object> account = (Map<String, Object>) backendData.getData();
                // String.valueOf stores a missing key as the text "null" and a Boolean true as
                // "true".
                AuthUtils.setTimeZone(String.valueOf(account.get("timeZone")));
                AuthUtils.setArchiveEnabled(String.valueOf(account.get("archiveEnabled")));
            }
        }, throwable -> {
            // A failed account request only reports the error and saves cookies. The camera list
            // stays shown, and the stored time zone and archive flag keep their old values.
            FirebaseCrash.report(throwable);
            TellaNiaError error = (TellaNiaError) throwable;
            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
        });
    }
}
