/*
 * Checks the email typed on the password recovery screen, then sends two requests in a chain: a
 * server availability check, and on its success the recovery request. Each response's headers are
 * parsed and saved through AuthUtils.saveCookie, whether the call succeeds or fails, so the stored
 * session id and token follow the latest server reply. Results reach the screen only through
 * getViewState(), as successSendMessage or showError with a string resource, and every failure is
 * also reported to FirebaseCrash. The constructor injects tellaNiaService, so a presenter is ready
 * to send as soon as it exists.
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
import com.tellania.mobile.tellania.mvp.views.PasswordRecoveryView;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class PasswordRecoveryPresenter extends MvpPresenter<PasswordRecoveryView> {

    @Inject
    TellaNiaService tellaNiaService;

    /**
     * Fields are filled by the app component here, so tellaNiaService is set before any request
     * can be sent.
     */
    public PasswordRecoveryPresenter() {
        TellaNiaApp.getAppComponent().inject(this);
    }

    /**
     * Only a null or empty email is rejected, through TextUtils.isEmpty; any other text goes
     * straight to the server check, with no format test here.
     */
    public void sendMessage(String email) {
        Integer emailError = null;

        if (TextUtils.isEmpty(email)) {
            emailError = R.string.edit_email;
        }

        if (emailError != null) {
            getViewState().showError(emailError);
        } else {
            isAvailableServer(email);
        }
    }

    private void isAvailableServer(final String email) {
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.isAvailableServer(""));

        // On success the cookie is saved before passwordRecovery runs, because that method reads
        // the session id and token back out of AuthUtils to build its request.
        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
            passwordRecovery(email);

        }, throwable -> {
            FirebaseCrash.report(throwable);

            // The throwable is cast to TellaNiaError to reach the headers of the failed reply,
            // which are saved as the cookie even though the user only sees unknown_error.
            TellaNiaError error = (TellaNiaError) throwable;
            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));

            getViewState().showError(R.string.unknown_error);
        });
    }

    private void passwordRecovery(String email) {
        String token = AuthUtils.getToken();
        // For session id abc and token t1 this gives "JSESSIONID=abc; XSRF-TOKEN=t1"; the token is
        // also passed on its own as a separate argument to passwordRecovery.
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token);

        Observable<Response> passRec = RxUtils.wrapRetrofitCallResponse(tellaNiaService.passwordRecovery(cookie, token, email));

        RxUtils.wrapAsync(passRec).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));

            BackendData backendData = (BackendData) response.body();

            // A reply that arrives but reports isSuccess false shows pass_rec_result_false, while
            // a failed call shows unknown_error, so the two cases stay apart for the user.
            if (backendData.isSuccess()) {
                getViewState().successSendMessage();
            } else {
                getViewState().showError(R.string.pass_rec_result_false);
            }

        }, throwable -> {
            FirebaseCrash.report(throwable);

            TellaNiaError error = (TellaNiaError) throwable;
            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));

            getViewState().showError(R.string.unknown_error);
        });
    }
}
