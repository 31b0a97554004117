/*
 * Loads a camera's date and time from the backend when the presenter is built, shows it with a
 * Russian full month name, and sends a new value back when the user saves. The constructor injects
 * the service, reads the camera id from AuthUtils and starts the fetch; saveData parses the
 * on-screen text back into a Date and hands it to updateDateTimeCamera. Both requests build the
 * same session cookie, run asynchronously through RxUtils, and store the response headers as
 * cookies on success and on error. The two DateFormat fields are shared: format converts to and
 * from the on-screen text, and df to and from the camera's text. The save button is disabled while
 * a save is pending and enabled again after any failure.
 */
package com.tellania.mobile.tellania.mvp.presenters;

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
import com.tellania.mobile.tellania.mvp.views.CameraDateTimeView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

/**
 * Makes Moxy supply the view state through CameraDateTimePresenter$$ViewStateProvider, so
 * getViewState() returns a CameraDateTimeView$$State.
 */
@InjectViewState
public class CameraDateTimePresenter extends MvpPresenter<CameraDateTimeView> {

    /**
     * CameraDateTimePresenter_MembersInjector assigns this field directly from the same package,
     * so it cannot be private.
     */
    @Inject
    TellaNiaService tellaNiaService;

    // display format: day, full Russian month name, year, two spaces, time with seconds
    private DateFormat format = new SimpleDateFormat("dd MMMM yyyy  HH:mm:ss", new Locale("ru"));

    // camera format is: 31.07.2016 22:59:00
    private DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Read once in the constructor and reused by updateDateTimeCamera for every save.
     */
    private Long camId;

    /**
     * Each new presenter fetches the camera's date exactly once; getDateTimeCamera has no other
     * caller here.
     */
    public CameraDateTimePresenter() {
        // Injection must run before the request below, which uses tellaNiaService.
        TellaNiaApp.getAppComponent().inject(this);
        camId = Long.valueOf(AuthUtils.getCameraId());
        getDateTimeCamera(camId);
    }

    /**
     * Shows the progress dialog, requests the camera's current date string, and on success
     * converts it from df's pattern to the display pattern; the dialog is hidden on every outcome.
     */
    private void getDateTimeCamera(Long camId) {

        getViewState().progressDialogShow();

        String token = AuthUtils.getToken();
        // Joins the session id, XSRF token and remember-me value into one cookie string; the token
        // is also passed on its own to the service call.
        String cookie = "JSESSIONID="
                .concat(AuthUtils.getSessionId())
                .concat("; XSRF-TOKEN=")
                .concat(token)
                .concat("; remember-me=")
                .concat(AuthUtils.getRememberMe());

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getDateTimeCamera
                (cookie, token, camId));

        RxUtils.wrapAsync(observable).subscribe(
                response -> {
                    // Cookies from the response headers are stored before the body is read, so
                    // later requests carry the refreshed session.
                    AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
                    BackendData backendData = (BackendData) response.body();
                    if (backendData.isSuccess()) {
                        String dateStr = (String) backendData.getData();
                        // The current time is the fallback: if parsing fails, the error is shown
                        // and the current time is still displayed. For example, camera text
                        // 31.07.2016 22:59:00 is shown as the same day and time with the month
                        // written out in Russian.
                        Date date = new Date();
                        getViewState().progressDialogHide();
                        try {
                            date = df.parse(dateStr);
                        } catch (ParseException e) {
                            FirebaseCrash.report(e);
                            getViewState().showError(R.string.camera_settings_error);
                        }
                        getViewState().getDateTimeCamera(format.format(date));
                    } else {
                        getViewState().progressDialogHide();
                        getViewState().showError(R.string.camera_settings_error);
                    }
                },
                throwable -> {
                    FirebaseCrash.report(throwable);
                    // Errors here are expected to be TellaNiaError, so their response headers can
                    // be saved like on success.
                    TellaNiaError error = (TellaNiaError) throwable;
                    AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                    getViewState().progressDialogHide();
                    getViewState().showError(R.string.camera_settings_error);
                }
        );
    }

    /**
     * Shows the date at once, formats it with df for the camera and sends it; success needs both
     * the success flag and a true data value, and any failure enables the save button again so the
     * user can retry.
     */
    private void updateDateTimeCamera(Date date) {

        String token = AuthUtils.getToken();
        String cookie = "JSESSIONID="
                .concat(AuthUtils.getSessionId())
                .concat("; XSRF-TOKEN=")
                .concat(token)
                .concat("; remember-me=")
                .concat(AuthUtils.getRememberMe());
        // For example, a Date for 31 July 2016 at 22:59 becomes 31.07.2016 22:59:00.
        String dateStr = df.format(date);

        getViewState().getDateTimeCamera(format.format(date)); // show the value being saved

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.updateDateTimeCamera
                (cookie, token, camId, dateStr));

        RxUtils.wrapAsync(observable).subscribe(
                response -> {
                    AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
                    BackendData backendData = (BackendData) response.body();
                    // Here the data is unboxed as a boolean, while getDateTimeCamera reads the
                    // same field as a String.
                    if (backendData.isSuccess() && (boolean) backendData.getData()) {
                        getViewState().onCompleteSettings(R.string.camera_settings_success);
                    } else {
                        getViewState().showError(R.string.camera_date_time_error);
                        setEnabledSaveBtn(true);
                    }
                },
                throwable -> {
                    FirebaseCrash.report(throwable);
                    TellaNiaError error = (TellaNiaError) throwable;
                    AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                    getViewState().showError(R.string.camera_date_time_error);
                    setEnabledSaveBtn(true);
                }
        );
    }

    /**
     * Expects text in the display pattern, the reverse of setDateTime; the button stays disabled
     * after a successful save and is enabled again only on failure.
     */
    public void saveData(String date) {
        setEnabledSaveBtn(false);
        Date d;
        try {
            // If the text does not parse with format, the error is reported and shown, the button
            // is enabled again, and no request is sent.
            d = format.parse(date);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
            getViewState().showError(R.string.camera_date_time_error);
            setEnabledSaveBtn(true);
            return;
        }
        updateDateTimeCamera(d);
    }

    public void setEnabledSaveBtn(boolean enabled) {
        getViewState().setEnabledSaveBtn(enabled);
    }

    /**
     * Shows a value chosen in the view in the display pattern and enables saving; nothing is sent
     * until saveData is called.
     */
    public void setDateTime(Date date) {
        String dateStr = format.format(date);
        getViewState().getDateTimeCamera(dateStr); // show the chosen value
        setEnabledSaveBtn(true);
    }

}
