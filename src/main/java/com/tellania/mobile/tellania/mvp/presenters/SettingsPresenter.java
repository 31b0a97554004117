/*
 * Drives a settings screen with a push-notification switch, reading stored values from AuthUtils
 * and calling TellaNiaService. On construction it may send a pending Firebase token replacement to
 * the backend. It then sets the switch from the stored remember-me value and the saved switch
 * value. setCheckedSwitch asks the backend to enable or disable push, and stores and shows the new
 * state only when the backend reports success. Every request saves cookies from the response or
 * error headers. All subscriptions go into one CompositeSubscription, which onDestroy cancels.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.model.BackendData;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.views.SettingActivityView;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class SettingsPresenter extends MvpPresenter<SettingActivityView> {

    /**
     * Set by the inject call in the constructor, and null until that call runs.
     */
    @Inject
    TellaNiaService tellaNiaService;

    /**
     * Collects every subscription this presenter makes so that onDestroy can cancel them together.
     */
    private CompositeSubscription subscription;

    /**
     * The order matters: the composite must exist before isDemo adds to it, and injection must run
     * before replaceToken calls tellaNiaService.
     */
    public SettingsPresenter() {
        subscription = new CompositeSubscription();
        TellaNiaApp.getAppComponent().inject(this);
        replaceToken();
        isDemo();
    }

    /**
     * Runs only when a new Firebase token is pending (a non-empty value). On success the new token
     * becomes the current one and the pending value is cleared, so a later construction skips the
     * request.
     */
    private void replaceToken() {
        if (!TextUtils.isEmpty(AuthUtils.getNewFireBaseToken())){
            String token=AuthUtils.getToken();
            // The cookie header is joined from three stored values. For example, session s, token
            // t and remember-me r give "JSESSIONID=s; XSRF-TOKEN=t; remember-me=r".
            String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token)
                    .concat("; remember-me=").concat(AuthUtils.getRememberMe());
            String tokenId = AuthUtils.getFireBaseToken();
            // When no Firebase token is stored, it falls back to the one FirebaseInstanceId
            // currently holds.
            if(TextUtils.isEmpty(tokenId)){
                tokenId = FirebaseInstanceId.getInstance().getToken();
            }
            Observable<Response<BackendData>> observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.replaceToken(cookie, token, tokenId,
                    AuthUtils.getNewFireBaseToken()));
            subscription.add(RxUtils.<Response<BackendData>>wrapAsync(observable)
                    .subscribe(
                            (Response<BackendData> response) -> {
                                // Cookies are saved from the headers of every response, before the
                                // success flag is checked.
                                AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
                                BackendData backendData = response.body();
                                if (backendData.isSuccess()) {
                                    AuthUtils.setFireBaseToken(AuthUtils.getNewFireBaseToken());
                                    AuthUtils.setNewFireBaseToken("");
                                }
                            }, (Throwable throwable) -> {
                                FirebaseCrash.report(throwable);

                                // The error path reads headers through TellaNiaError and saves
                                // cookies from them, as the success path does.
                                TellaNiaError error = (TellaNiaError) throwable;
                                AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            }));
        }
    }

    /**
     * Emits the stored remember-me value once. The stream is created and subscribed here with no
     * scheduler, so the choice below runs synchronously during construction.
     */
    private void isDemo(){
        Observable<String> observable = Observable.create(
                (Subscriber<? super String> emitter) -> {
                    emitter.onNext(AuthUtils.getRememberMe());
                }
        );
        subscription.add(
                observable.subscribe(
                        (String rememberMe) -> {
                            // A non-empty remember-me value loads the saved switch state. An empty
                            // or null value both disables and unchecks the switch.
                            if (!TextUtils.isEmpty(rememberMe)){
                                getCheckedSwitch();
                            } else {
                                getViewState().setEnabledSwitch(false);
                                getViewState().setCheckedSwitch(false);
                            }
                        }
                )
        );
    }

    /**
     * The saved value goes through Boolean.parseBoolean. "true" in any letter case checks the
     * switch, while any other non-empty text and an empty or null value leave it unchecked.
     */
    public void getCheckedSwitch() {
        Observable<String> observable = Observable.create(
                (Subscriber<? super String> emitter) -> {
                    emitter.onNext(AuthUtils.getPushCheckedSwitch());
                }
        );
        subscription.add(
                observable.subscribe(
                        (String emit) -> {
                            if (!TextUtils.isEmpty(emit)){
                                getViewState().setCheckedSwitch(Boolean.parseBoolean(emit));
                            } else {
                                getViewState().setCheckedSwitch(false);
                            }
                        }
                )
        );
    }

    public void setCheckedSwitch(boolean flag) {
        String token=AuthUtils.getToken();
        String cookie = "JSESSIONID=".concat(AuthUtils.getSessionId()).concat("; XSRF-TOKEN=").concat(token)
                .concat("; remember-me=").concat(AuthUtils.getRememberMe());
        String tokenId = AuthUtils.getFireBaseToken();
        if(TextUtils.isEmpty(tokenId)){
            tokenId = FirebaseInstanceId.getInstance().getToken();
        }
        Observable<Response<BackendData>> observable;
        // flag true calls enabledPush and false calls disablePush, with the same cookie, token and
        // Firebase token id.
        if (flag){
            observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.enabledPush(cookie, token, tokenId));
        } else {
            observable = RxUtils.wrapRetrofitCallResponse(tellaNiaService.disablePush(cookie, token, tokenId));
        }

        subscription.add(RxUtils.<Response<BackendData>>wrapAsync(observable)
                .subscribe(
                        (Response<BackendData> response) -> {
                            AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
                            BackendData backendData = response.body();
                            if (backendData.isSuccess()) {
                                // Stored as "true" or "false", the text that getCheckedSwitch
                                // later parses back.
                                AuthUtils.setPushCheckedSwitch(String.valueOf(flag));
                                getViewState().setCheckedSwitch(flag);
                            } else {
                                // Passes !flag, the switch state before the toggle. For example, a
                                // failed attempt to enable (flag true) passes false.
                                getViewState().showError(R.string.settings_error,!flag);
                            }
                        }, (Throwable throwable) -> {
                            FirebaseCrash.report(throwable);

                            TellaNiaError error = (TellaNiaError) throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            // A failed request also shows an error with the previous state, but
                            // with a different message than a backend refusal.
                            getViewState().showError(R.string.unknown_error,!flag);
                        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every subscription of this presenter, requests in flight included. A
        // CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
        // later.
        subscription.unsubscribe();
    }
}
