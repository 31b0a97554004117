/*
 * Checks the sign-in fields, then signs in with two chained requests. isAvailableServer comes
 * first, and AuthUtils stores its response cookies; login then sends that session id and token
 * back. Every response and every failure hands its headers to AuthUtils.saveCookie, so the stored
 * cookies follow the latest answer. The view only gets commands through getViewState: field
 * errors, the button state, a general error or successSignIn.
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
import com.tellania.mobile.tellania.mvp.views.LoginView;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class LoginPresenter extends MvpPresenter<LoginView> {

    @Inject
    TellaNiaService tellaNiaService;

    public LoginPresenter() {
        // Fills tellaNiaService from the app component, so TellaNiaApp.onCreate must have run
        // before a presenter is built.
        TellaNiaApp.getAppComponent().inject(this);
    }

    /**
     * Empty fields are rejected here and nothing is sent. Otherwise the sign-in button stays
     * disabled until the server answers.
     */
    public void signIn(String email, String password) {
        // Each stays null unless its field is empty, so showError gets a resource only for a
        // missing field. For example, an email with an empty password sends (null, edit_password).
        Integer emailError = null;
        Integer passwordError = null;

        if (TextUtils.isEmpty(email)) {
            emailError = R.string.edit_email;
        }
        if (TextUtils.isEmpty(password)) {
            passwordError = R.string.edit_password;
        }

        if (emailError != null || passwordError != null) {
            getViewState().showError(emailError, passwordError);
        } else {
            getViewState().setEnabledSignIn(false);
            isAvailableServer(email, password);
        }
    }

    /**
     * Runs first so that its response cookies are stored; login then sends them.
     */
    private void isAvailableServer(String email, String password) {
        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.isAvailableServer(""));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
            login(email, password);
        }, this::onError);
    }

    /**
     * Signs in with remember-me, so the remember-me cookie of the answer keeps the user signed in.
     */
    private void login(String email, String password) {
        String token = AuthUtils.getToken();
        // For session id "abc" and token "t1" this is "JSESSIONID=abc; XSRF-TOKEN=t1", and the
        // token also goes as its own argument. String.concat throws on null, so both values must
        // already be stored.
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token);

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(
                tellaNiaService.login(cookie, token, email, password, true));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));

            // Success false means the server answered but did not sign in, which shows auth_error.
            BackendData backendData = (BackendData) response.body();

            // Re-enabled before the branch, so the button comes back on both success and refusal.
            getViewState().setEnabledSignIn(true);
            if (backendData.isSuccess()) {
                // The email is stored only after a successful sign-in.
                AuthUtils.setEmail(email);
                getViewState().successSignIn();
            } else {
                getViewState().showError(R.string.auth_error);
            }
        }, this::onError);
    }

    private void onError(Throwable throwable) {
        FirebaseCrash.report(throwable);

        // Expects the failure to be a TellaNiaError; its headers are saved as cookies just like a
        // response's.
        TellaNiaError error = (TellaNiaError) throwable;
        AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));

        // A failure in either request re-enables the button and shows unknown_error, unlike the
        // auth_error of a refused login.
        getViewState().setEnabledSignIn(true);
        getViewState().showError(R.string.unknown_error);
    }
}
