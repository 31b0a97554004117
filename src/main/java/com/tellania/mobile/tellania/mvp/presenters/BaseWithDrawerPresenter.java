/*
 * Presenter for the drawer screen. Most methods just pass a command to the view state. signOut
 * also sends a logout request built from the stored session values and then wipes those values.
 * The service field is filled by the app component during construction.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.views.BaseWithDrawerView;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class BaseWithDrawerPresenter extends MvpPresenter<BaseWithDrawerView> {

    @Inject
    TellaNiaService tellaNiaService;

    /**
     * Injection runs in the constructor, so tellaNiaService is set before any presenter method can
     * use it.
     */
    public BaseWithDrawerPresenter() {
        TellaNiaApp.getAppComponent().inject(this);
    }

    public void onRatingApp() {
        getViewState().onRatingApp();
    }

    public void signOut() {
        String token = AuthUtils.getToken();
        // The cookie joins session id, XSRF token and remember-me; the token also goes to logout
        // as a separate argument.
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; " +
                "XSRF-TOKEN=").concat(token).concat("; " +
                "remember-me=").concat(AuthUtils.getRememberMe());

        Observable<Response> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.logout(cookie, token));
        // Both callbacks end in clearAuth, so stored credentials are emptied even when the logout
        // request fails; a failure is reported to crash reporting first.
        RxUtils.wrapAsyncIO(observable).subscribe(
                response -> clearAuth(),
                throwable -> {
                    FirebaseCrash.report(throwable);
                    clearAuth();
                });

        // This reads remember-me right after subscribe returns, not inside a callback, so it does
        // not wait for clearAuth; an empty value gives the view true.
        getViewState().signOut(TextUtils.isEmpty(AuthUtils.getRememberMe()));
    }

    /**
     * Sets remember-me, token, session id, email and camera id to empty strings.
     */
    private void clearAuth() {
        AuthUtils.setRememberMe("");
        AuthUtils.setToken("");
        AuthUtils.setSessionId("");
        AuthUtils.setEmail("");
        AuthUtils.setCameraId("");
    }

    public void getMail() {
        getViewState().getUserMail(AuthUtils.getEmail());
    }

    public void goToListCameras() {
        getViewState().goToListCameras();
    }

    public void goToListEvents() {
        getViewState().goToListEvents();
    }

    public void goToSettings() {
        getViewState().goToSettings();
    }

    public void dialogExitShow() {
        getViewState().dialogExitShow();
    }

    public void dialogExitHide() {
        getViewState().dialogExitHide();
    }

    public void addCamera() {
        getViewState().addCamera();
    }
}
