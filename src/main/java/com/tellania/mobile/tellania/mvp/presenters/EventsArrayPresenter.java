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
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.views.EventsArrayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

/**
 * InjectViewState means, that all methods in interface
 * {@link EventsArrayView} will be wrapped in {@link MvpPresenter}.
 * <p>
 * Since the relationship between the Presenter and the View is one to one and does not exist without it,
 * {@link MvpPresenter} will be wrapped into MvpViewStateProvider
 * and will restore its state immediately after recreation.
 */


@InjectViewState
public class EventsArrayPresenter extends MvpPresenter<EventsArrayView> {

    /**
     * Items requested per page; the same value is passed to every getEventList call.
     */
    private static final int PAGE_SIZE = 50;

    @Inject
    ObjectMapper mapper;
    @Inject
    TellaNiaService tellaNiaService;


    /**
     * Injection must run before the first load, because loadData uses tellaNiaService and
     * onLoadingSuccess uses mapper. The first page is requested as soon as the presenter is
     * created.
     */
    public EventsArrayPresenter() {
        TellaNiaApp.getAppComponent().inject(this);
        loadEventList(false);
    }

    /**
     * Load events, no need to specify current page here
     */
    public void loadEventList(boolean isRefreshing) {
        // Always starts again from page 1, whether or not this is a pull-to-refresh.
        loadData(1, isRefreshing);
    }

    /**
     * Load page number X + 1, specify current page
     */
    public void loadNextEventList(int currentCount) {
        // The requested page is always one past currentCount, e.g. currentCount 2 requests page 3.
        int page = currentCount + 1;
        loadData(page, false);
    }

    /**
     * Build cookie with jsessionid, xsrftoken and rememberTokenMe
     * And public access to repositories
     * <p>
     * WrapRetrofitCallResponse - метод оборачивает необходимый вызов к серверу
     * Далее идет оборачивание в RxUtils
     * Именно этот класс Rx отвечает за оборачивание в нужный поток... то есть это уже кстати последнее действие перед получением данных
     */
    private void loadData(int page, boolean isRefreshing) {

        // The start-of-loading state and list progress appear only for a non-refresh load of page
        // 1. Later pages and refreshes skip them.
        if (!isRefreshing) {
            if (page == 1) {
                getViewState().onStartLoading();
                getViewState().showListProgress();
            }
        }

        // A non-refresh load also hides the refresh indicator.
        showProgress(isRefreshing);

        // The same XSRF token goes into the cookie string and is also passed as a separate
        // argument.
        String xsrfToken = AuthUtils.getToken();
        String cookies = "JSESSIONID="
                .concat(AuthUtils.getSessionId())
                .concat("; XSRF-TOKEN=")
                .concat(xsrfToken)
                .concat("; remember-me=")
                .concat(AuthUtils.getRememberMe());

        Observable<Response> observable =
                RxUtils.wrapRetrofitCallResponse(tellaNiaService
                        .getEventList(
                                cookies,
                                xsrfToken,
                                page,
                                PAGE_SIZE
                        ));

        RxUtils.wrapAsync(observable).subscribe(
                response -> {
                    // Cookies from every response, failed ones included, are stored so the next
                    // request carries the latest values.
                    AuthUtils.saveCookie(RxUtils.headerParse(response.headers()));
                    // Indicators are cleared before parsing, so they are gone even if
                    // onLoadingSuccess fails.
                    getViewState().hideRefreshing();
                    getViewState().onFinishLoading();
                    getViewState().hideListProgress();
                    onLoadingSuccess(page, (BackendData) response.body(), isRefreshing);
                }, (throwable) -> {
                            FirebaseCrash.report(throwable);
                            TellaNiaError error = (TellaNiaError) throwable;
                            AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                            // A 403 clears remember-me and opens login. It does not hide the
                            // indicators or show an error.
                            if (error.getCode() == 403) {
                                AuthUtils.setRememberMe("");
                                getViewState().getLoginActivity();
                            } else {
                                getViewState().hideRefreshing();
                                getViewState().onFinishLoading();
                                getViewState().hideListProgress();
                                getViewState().showError();
                            }
                        }
        );

    }

    /**
     * Show or hide loading of refresh layout
     */
    private void showProgress(boolean isRefreshing) {

        if (isRefreshing) {
            getViewState().showRefreshing();
        } else {
            getViewState().hideRefreshing();
        }

    }

    /**
     * To send data to the View please use ViewState e.g. getViewState().repositories(items, page, refreshing);
     */
    private void onLoadingSuccess(int page, BackendData backendData, boolean isRefreshing) {

        List<CameraStatusEvent> cameraStatusEvents = new ArrayList<>();

        try {

            // Data must be a list of maps. Any other shape throws, is caught below and is shown as
            // an error.
            List<Object> objectList = (List<Object>) backendData.getData();

            for (Object object : objectList) {
                Map<String, Object> objectMap = (Map<String, Object>) object;
                CameraStatusEvent cameraStatusEvent = mapper.convertValue(objectMap, CameraStatusEvent.class);
                cameraStatusEvents.add(cameraStatusEvent);
            }

            // An empty page after the first is ignored, so reaching the end of the list shows
            // nothing. An empty first page shows an error. Events are sorted with the DATE
            // comparator before they reach the view.
            if (!cameraStatusEvents.isEmpty()) {
                Collections.sort(cameraStatusEvents, CameraStatusEvent.Comparators.DATE);
                getViewState().repositories(cameraStatusEvents, page, isRefreshing);
            } else if (cameraStatusEvents.isEmpty() && page == 1) {
                getViewState().showError();
            }

        } catch (Exception ex) {
            FirebaseCrash.report(ex);
            Logger.printStackTrace(ex);
            getViewState().showError();
        }

    }

}
