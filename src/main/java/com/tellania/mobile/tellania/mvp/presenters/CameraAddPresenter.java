/*
 * Presenter for adding a camera. addCamera checks the account and both inputs in a fixed order and
 * stops at the first failure with an error string. Only when every check passes does it show
 * progress and send the add request. Response headers are saved as cookies on both success and
 * error, and the progress dialog is hidden before the outcome is shown.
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
import com.tellania.mobile.tellania.mvp.views.CameraAddView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class CameraAddPresenter extends MvpPresenter<CameraAddView> {

    @Inject
    TellaNiaService tellaNiaService;

    public CameraAddPresenter() {
        TellaNiaApp.getAppComponent().inject(this);
    }

    /**
     * The name must be 4 to 32 characters: Latin or Cyrillic letters (including ё and Ё), digits,
     * whitespace or the listed punctuation. The '*-.' part is a range from '*' to '.', so it also
     * covers '+', ',' and '-'.
     */
    private static Pattern patternName = Pattern.compile("^[\\u0410-\\u044f\\u0451\\u0401a-zA-Z0-9\\s!@^*-.,+=]{4,32}$");
    /**
     * The key must be exactly 16 characters, each a Latin letter, digit or '*'. A 15-character
     * key, or one containing '-', fails.
     */
    private static Pattern patternUniqueKey = Pattern.compile("^[a-zA-Z0-9*]{16}$");

    public void addCamera(CharSequence uniqueKey, CharSequence cameraName) {

        // An empty remember-me value stops the add before any input is checked, so such a session
        // gets the camera_add_demo message even with valid inputs.
        if (TextUtils.isEmpty(AuthUtils.getRememberMe())) {
            getViewState().showError(R.string.camera_add_demo);
        } else if (TextUtils.isEmpty(uniqueKey) || TextUtils.isEmpty(cameraName)) {
            getViewState().showError(R.string.camera_add_error);
        } else {
            // The name is checked before the key, so when both are invalid only the name error is
            // shown.
            Matcher matcherName = patternName.matcher(cameraName);
            if (!matcherName.matches()) {
                getViewState().showError(R.string.camera_name_error);
            } else {
                Matcher m = patternUniqueKey.matcher(uniqueKey);
                if (!m.matches()) {
                    getViewState().showError(R.string.camera_key_error);
                } else {
                    getViewState().progressDialogShow();

                    String token = AuthUtils.getToken();
                    // Same cookie layout as BaseWithDrawerPresenter.signOut: session id, XSRF
                    // token and remember-me, with the token also passed on its own.
                    String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; " +
                            "XSRF-TOKEN=").concat(token).concat("; " +
                            "remember-me=").concat(AuthUtils.getRememberMe());

                    Observable<Response> responseObservable = RxUtils.wrapRetrofitCallResponse(
                            tellaNiaService.addCamera(cookie, token, uniqueKey.toString(), cameraName.toString()));

                    RxUtils.wrapAsync(responseObservable).subscribe(
                            value -> {
                                // Cookies are saved before the body is inspected, so they are kept
                                // even when the server reports failure.
                                AuthUtils.saveCookie(RxUtils.headerParse(value.headers()));
                                // A delivered response whose body is not successful goes to the
                                // server-error message, not to the error callback.
                                BackendData backendData = (BackendData) value.body();
                                getViewState().progressDialogHide();
                                if (backendData.isSuccess()) {
                                    getViewState().addCamera();
                                } else {
                                    getViewState().showError(R.string.camera_add_error_server);
                                }
                            },
                            error -> {
                                FirebaseCrash.report(error);
                                TellaNiaError tellaNiaError = (TellaNiaError) error;
                                // Headers are saved on failure too, taken from the TellaNiaError.
                                AuthUtils.saveCookie(RxUtils.headerParse(tellaNiaError.getHeaders()));
                                getViewState().progressDialogHide();
                                // Every failure on this path shows the same generic unknown-error
                                // message after the dialog is hidden.
                                getViewState().showError(R.string.unknown_error);
                            }
                    );
                }
            }
        }
    }

    public void hideError() {
        getViewState().hideError();
    }

    public void readQrCode() {
        getViewState().readQrCode();
    }


}
