/*
 * Runs the entry screen's two actions: opening login directly, or a demo sign-in made of two
 * chained requests. The cookies from isAvailableServer's response are stored through AuthUtils.
 * demoLogin then sends the stored session id and token and, on success, opens the camera list.
 * Every response and failure hands its headers to AuthUtils.saveCookie.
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
import com.tellania.mobile.tellania.mvp.views.MainView;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

/**
 * Entry screen: sign-in opens the login screen, the demo entry signs in as the demo user first.
 */
@InjectViewState
public class MainPresenter extends MvpPresenter<MainView> {

    @Inject
    TellaNiaService tellaNiaService;

    public MainPresenter() {
        // Fills tellaNiaService from the app component, which TellaNiaApp.onCreate must already
        // have built.
        TellaNiaApp.getAppComponent().inject(this);
    }

    public void goLoginActivity() {
        // No request is made here; the view opens login.
        getViewState().goLoginActivity();
    }

    /**
     * The demo button stays disabled while the requests run. isAvailableServer gives the session
     * cookies that demoLogin then sends.
     */
    public void goListCamerasActivity() {
        getViewState().comeInDemoSetEnabled(false);

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.isAvailableServer(""));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
            demoLogin();
        }, this::onError);
    }

    private void demoLogin() {
        String token = AuthUtils.getToken();
        // Same cookie form as login, e.g. "JSESSIONID=abc; XSRF-TOKEN=t1", but no email or
        // password is sent.
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token);

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.demoLogin(cookie, token));

        RxUtils.wrapAsync(observable).subscribe(response -> {
            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));

            BackendData backendData = (BackendData) response.body();

            // Enabled again before the branch, so both success and a refused demo sign-in restore
            // the button.
            getViewState().comeInDemoSetEnabled(true);
            if (backendData.isSuccess()) {
                getViewState().goListCamerasActivity();
            } else {
                getViewState().showError(R.string.auth_demo_error);
            }
        }, this::onError);
    }

    private void onError(Throwable throwable) {
        FirebaseCrash.report(throwable);

        // Expects a TellaNiaError; its headers are saved as cookies even though the request
        // failed.
        TellaNiaError error = (TellaNiaError) throwable;
        AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));

        // A failure in either request lands here, re-enables the demo button and shows
        // unknown_error.
        getViewState().comeInDemoSetEnabled(true);
        getViewState().showError(R.string.unknown_error);
    }
}
