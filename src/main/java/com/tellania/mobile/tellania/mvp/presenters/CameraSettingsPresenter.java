/*
 * Drives a camera settings screen. As soon as it is built, it loads the camera's microphone state
 * and then its on/off state from the backend; after that it sends the user's requests to turn the
 * camera, switch the microphone or remove the camera. Each request carries the same session cookie
 * string and XSRF token, goes through RxUtils, and reports its outcome to the view as a string
 * resource or a state value. Every handler, on success or on error, first saves cookies parsed
 * from the response headers. The loading dialog is shown once when loading starts and is hidden on
 * every path that ends the load sequence.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.model.BackendData;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.views.CameraSettingsView;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class CameraSettingsPresenter extends MvpPresenter<CameraSettingsView> {

    /**
     * Package-private so CameraSettingsPresenter_MembersInjector can assign it directly. It is
     * null until the inject call in the constructor.
     */
    @Inject
    TellaNiaService tellaNiaService;

    /**
     * Camera that all requests in this presenter act on, read once when the presenter is built.
     */
    private Long camId;

    public CameraSettingsPresenter() {
        // Injection has to come before getSound, because the load uses tellaNiaService straight
        // away.
        TellaNiaApp.getAppComponent().inject(this);
        // camId must be assigned before loading starts: getSound receives it as a parameter, but
        // the chained getTurnCamera reads this field.
        camId = Long.valueOf(AuthUtils.getCameraId());
        getSound(camId);
    }

    /**
     * Success is judged by the isSuccess flag alone; the returned data is not read.
     */
    public void setTurnCamera() {
        String token = AuthUtils.getToken();
        // Builds the Cookie value as "JSESSIONID=<session>; XSRF-TOKEN=<token>;
        // remember-me=<rememberMe>". The token is also passed to the service call on its own, and
        // every request method here builds the same string.
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; ")
                .concat("XSRF-TOKEN=").concat(token).concat("; ")
                .concat("remember-me=").concat(AuthUtils.getRememberMe());
        // Wrapping the whole Response, not just its body, lets both handlers read headers as well
        // as the BackendData payload.
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                tellaNiaService.setTurnCamera(cookie, token, camId));
        RxUtils.wrapAsync(observable)
                .subscribe(
                        cameraResponse -> {
                            // Cookies are saved before the body is checked, so they are kept even
                            // when the backend reports failure.
                            AuthUtils.saveCookie(RxUtils.headerParse(cameraResponse.headers()));
                            BackendData data = (BackendData) cameraResponse.body();
                            if (data.isSuccess()) {
                                getViewState().onCompleteSettings(R.string.camera_settings_success);
                            } else {
                                getViewState().showError(R.string.camera_turn_error);
                            }
                        },
                        throwable -> {
                            // Each failure is reported to crash reporting before the view is told
                            // about it.
                            FirebaseCrash.report(throwable);

                            // Errors here are cast to TellaNiaError to read their response
                            // headers. Any other throwable type would fail this cast.
                            TellaNiaError error = (TellaNiaError)throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            getViewState().showError(R.string.camera_turn_error);
                        }
                );
    }

    /**
     * Second step of the initial load, called only from getSound's success branch. Every outcome
     * hides the loading dialog that getSound opened.
     */
    private void getTurnCamera() {
        String token = AuthUtils.getToken();
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; ")
                .concat("XSRF-TOKEN=").concat(token).concat("; ")
                .concat("remember-me=").concat(AuthUtils.getRememberMe());
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                tellaNiaService.getTurnCamera(cookie, token, camId));
        RxUtils.wrapAsync(observable)
                .subscribe(
                        cameraResponse -> {
                            AuthUtils.saveCookie(RxUtils.headerParse(cameraResponse.headers()));
                            BackendData data = (BackendData) cameraResponse.body();
                            if (data.isSuccess()) {
                                // Here the payload is cast directly to Boolean and handed to the
                                // view as the camera's on/off state.
                                getViewState().getTurn((Boolean) data.getData());
                                getViewState().progressDialogHide();
                            } else {
                                getViewState().progressDialogHide();
                                getViewState().showError(R.string.camera_settings_error);
                            }
                        },
                        throwable -> {
                            FirebaseCrash.report(throwable);

                            TellaNiaError error = (TellaNiaError)throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            getViewState().progressDialogHide();
                            getViewState().showError(R.string.camera_settings_error);
                        }
                );
    }

    /**
     * First step of the initial load. It opens the loading dialog and fetches the microphone
     * state. On success it passes two flags to the view and chains getTurnCamera, which closes the
     * dialog. On backend failure or error it closes the dialog itself.
     */
    private void getSound(Long camId) {
        getViewState().progressDialogShow();
        String token = AuthUtils.getToken();
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; ")
                .concat("XSRF-TOKEN=").concat(token).concat("; ")
                .concat("remember-me=").concat(AuthUtils.getRememberMe());
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                tellaNiaService.getMicrophoneCamera(cookie, token, camId));
        RxUtils.wrapAsync(observable)
                .subscribe(
                        cameraResponse -> {
                            AuthUtils.saveCookie(RxUtils.headerParse(cameraResponse.headers()));
                            BackendData data = (BackendData) cameraResponse.body();
                            if (data.isSuccess()) {
                                Map<String, Boolean> backendData;
                                // The payload is read as a raw map. Two flags are picked out by
                                // key and passed in this order: "hasMicrophone", then
                                // "onOffMicrophone".
                                backendData = (Map) data.getData();
                                getViewState().getSound(backendData.get("hasMicrophone"),
                                        backendData.get("onOffMicrophone"));
                                // Calling this only after the microphone data has arrived keeps
                                // the two loads in order and leaves the dialog open until the
                                // second one ends.
                                getTurnCamera();
                            } else {
                                getViewState().progressDialogHide();
                                getViewState().showError(R.string.camera_settings_error);
                            }
                        },
                        throwable -> {
                            FirebaseCrash.report(throwable);

                            TellaNiaError error = (TellaNiaError)throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            getViewState().progressDialogHide();
                            getViewState().showError(R.string.camera_settings_error);
                        }
                );
    }

    /**
     * The change counts as done only when isSuccess is true and the returned data is Boolean true;
     * only then is the view given the new value.
     */
    public void setSound(boolean onOffMicrophone) {
        String token = AuthUtils.getToken();
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; ")
                .concat("XSRF-TOKEN=").concat(token).concat("; ")
                .concat("remember-me=").concat(AuthUtils.getRememberMe());
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                tellaNiaService.updateMicrophoneCamera(cookie, token, camId, onOffMicrophone));
        RxUtils.wrapAsync(observable)
                .subscribe(
                        cameraResponse -> {
                            AuthUtils.saveCookie(RxUtils.headerParse(cameraResponse.headers()));
                            BackendData data = (BackendData) cameraResponse.body();
                            if (data.isSuccess() && (Boolean)data.getData()) {
                                getViewState().setSound(onOffMicrophone);
                                getViewState().onCompleteSettings(R.string.camera_settings_success);
                            } else {
                                // On failure the view receives the opposite of the requested
                                // value. For example, a failed request with onOffMicrophone true
                                // passes false to showErrorSound.
                                getViewState().showErrorSound(R.string.camera_sound_error,
                                        !onOffMicrophone);
                            }
                        },
                        throwable -> {
                            FirebaseCrash.report(throwable);
                            TellaNiaError error = (TellaNiaError)throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            getViewState().showErrorSound(R.string.camera_sound_error,
                                    !onOffMicrophone);
                        }
                );
    }

    /**
     * Like setSound, this needs both isSuccess and a true data value before the view's
     * deleteCamera is called. Any other result shows the delete error.
     */
    public void deleteCamera() {
        // Without a remember-me cookie the session is a demo one
        if (TextUtils.isEmpty(AuthUtils.getRememberMe())) {
            getViewState().showError(R.string.camera_delete_demo);
        } else {
            String token = AuthUtils.getToken();
            String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; ")
                    .concat("XSRF-TOKEN=").concat(token).concat("; ")
                    .concat("remember-me=").concat(AuthUtils.getRememberMe());
            Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                    tellaNiaService.removeCamera(cookie, token, camId));
            RxUtils.wrapAsync(observable)
                    .subscribe(
                            cameraResponse -> {
                                AuthUtils.saveCookie(RxUtils.headerParse(cameraResponse.headers()));
                                BackendData data = (BackendData) cameraResponse.body();
                                if (data.isSuccess() && (Boolean)data.getData()) {
                                    getViewState().deleteCamera();
                                } else {
                                    getViewState().showError(R.string.camera_delete_error);
                                }
                            },
                            throwable -> {
                                FirebaseCrash.report(throwable);

                                TellaNiaError error = (TellaNiaError)throwable;
                                AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                                getViewState().showError(R.string.camera_delete_error);
                            }
                    );
        }
    }

    /**
     * This and the next two methods only forward to the view state; none of them sends a request.
     */
    public void dialogDelCamera() {
        getViewState().dialogDelCamera();
    }

    public void dialogDelCameraHide() {
        getViewState().dialogDelCameraHide();
    }

    public void goToCameraDateTimeActivity() {
        getViewState().goToCameraDateTimeActivity();
    }
}
