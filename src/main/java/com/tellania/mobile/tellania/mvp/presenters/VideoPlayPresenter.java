package com.tellania.mobile.tellania.mvp.presenters;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.model.BackendData;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.mvp.utils.TimeUtils;
import com.tellania.mobile.tellania.mvp.views.VideoPlayView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

@InjectViewState
public class VideoPlayPresenter extends MvpPresenter<VideoPlayView> {

    @Inject
    TellaNiaService tellaNiaService;

    @Inject
    ObjectMapper mapper;

    /**
     * Shared with getCamera, which parses the saved archive date with it; the time zone set in
     * play stays on it for later parses.
     */
    private DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    /**
     * These three prefixes build the cookie header "JSESSIONID=<id>; XSRF-TOKEN=<token>;
     * remember-me=<value>" for every request; the token is also passed on its own.
     */
    private String sessionId = "JSESSIONID=";
    private String xsrf = "; XSRF-TOKEN=";
    private String remember = "; remember-me=";
    /**
     * Becomes false only when a saved archive flag reads false, and then play always falls back to
     * the given stream.
     */
    private boolean enabled = true;
    /**
     * Stays null until stop is called; start passes it to the view as is.
     */
    private Long position;

    public VideoPlayPresenter() {
        // Injection must run before getCamera, which uses tellaNiaService and mapper, so loading
        // the camera starts as soon as the presenter is built.
        TellaNiaApp.getAppComponent().inject(this);
        getCamera(Long.valueOf(AuthUtils.getCameraId()));
    }

    public void initToolBar() {
        getViewState().initToolBar();
    }

    public void initLoad() {
        getViewState().initLoad();
    }

    public void initPlay() {
        getViewState().initPlay();
    }

    public void seekBarDefault() {
        getViewState().seekBarDefault();
    }


    /**
     * Requests a ten minute archive stream starting at the given date and passes its url to the view.
     * If no camera or date is given, the archive is disabled or the request fails,
     * the given stream url is played instead.
     *
     * @param toStream url to the stream
     * @param idCamera id of the selected camera
     * @param toDate   time to receive stream of the archive from
     */
    public void play(String toStream, Long idCamera, Date toDate) {

        if ((idCamera != null) && (toDate != null) && (enabled)) {

            // Both ends are formatted in the zone from AuthUtils, not the device zone.
            df.setTimeZone(TimeZone.getTimeZone(AuthUtils.getTimeZone()));
            String startDate = df.format(toDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(toDate);
            // The archive window is ten minutes, so a start of 14:55 gives an end of 15:05,
            // rolling into the next day when needed.
            endCalendar.add(Calendar.MINUTE, 10);
            String endDate = df.format(endCalendar.getTime());

            String token = AuthUtils.getToken();
            String headers = sessionId.concat(AuthUtils.getSessionId()).concat(xsrf).concat(token).concat(remember).concat(AuthUtils.getRememberMe());

            Observable<Response> response = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getStreamArchive(headers, token, idCamera, startDate, endDate, true));
            RxUtils.wrapAsync(response).subscribe(resp -> {
                        // Cookies are saved from every response, successful or failed, so the next
                        // request sends the latest session values.
                        AuthUtils.saveCookie(RxUtils.headerParse(resp.headers()));
                        final BackendData backendData = (BackendData) resp.body();
                        // true and the date tell the view that an archive url is playing.
                        getViewState().play(backendData.getData().toString(), true, toDate);
                    }, err -> {
                        FirebaseCrash.report(err);
                        // Failures arrive as TellaNiaError carrying the response headers, so the
                        // cookies can be refreshed here too.
                        TellaNiaError error = (TellaNiaError) err;
                        AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                        getViewState().play(toStream, false, null);
                    }
            );
        } else
            getViewState().play(toStream, false, null);
    }

    /**
     * Request for changing camera angle.
     *
     * @param id     camera id
     * @param action action button id param
     * @param event  motion event param
     * @return true
     */
    public boolean ptz(Long id, int action, int event) {
        String actionParam;
        // A press on an arrow starts moving and any other button sends STOP. Releasing always
        // sends STOP. Other events such as moves send nothing.
        if (event == MotionEvent.ACTION_DOWN) {
            switch (action) {
                case R.id.btn_arrow_back:
                    actionParam = "LEFT";
                    break;
                case R.id.btn_arrow_upward:
                    actionParam = "UP";
                    break;
                case R.id.btn_arrow_downward:
                    actionParam = "DOWN";
                    break;
                case R.id.btn_arrow_forward:
                    actionParam = "RIGHT";
                    break;
                default:
                    actionParam = "STOP";
                    break;
            }
            requestPTZ(id, actionParam);
        } else if (event == MotionEvent.ACTION_UP) {
            actionParam = "STOP";
            requestPTZ(id, actionParam);
        }

        // Always true, so the touch event counts as handled.
        return true;
    }

    private void requestPTZ(Long id, String actionParam) {
        String token = AuthUtils.getToken();
        String headers = sessionId.concat(AuthUtils.getSessionId()).concat(xsrf).concat(token).concat(remember).concat(AuthUtils.getRememberMe());

        Observable<Response> response = RxUtils.wrapRetrofitCallResponse(tellaNiaService.ptz(headers, token, id, actionParam));
        RxUtils.wrapAsyncIO(response).subscribe(resp -> {
                    AuthUtils.saveCookie(RxUtils.headerParse(resp.headers()));
                }, err -> {
                    FirebaseCrash.report(err);
                    TellaNiaError error = (TellaNiaError) err;
                    AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                }
        );
    }

    /**
     * Loads the selected camera and passes it to the view, then plays its archive
     * if an archive date was saved, or its stream otherwise.
     * Shows an error if the camera can't be loaded.
     *
     * @param id id of the selected camera
     */
    private void getCamera(Long id) {

        String token = AuthUtils.getToken();
        String headers = sessionId.concat(AuthUtils.getSessionId()).concat(xsrf).concat(token).concat(remember).concat(AuthUtils.getRememberMe());

        Observable<Response> response = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getCamera(headers, token, id, false));
        RxUtils.wrapAsync(response).subscribe(resp -> {
                    AuthUtils.saveCookie(RxUtils.headerParse(resp.headers()));
                    final BackendData backendData = (BackendData) resp.body();
                    CameraSmallDTO camera = mapper.convertValue(backendData.getData(), CameraSmallDTO.class);
                    boolean enabledArchive = true;
                    // An empty saved flag keeps the archive enabled and leaves the enabled field
                    // unchanged. Only "true", in any case, turns it on.
                    if (!TextUtils.isEmpty(AuthUtils.getArchiveEnabled())) {
                        enabledArchive = Boolean.valueOf(AuthUtils.getArchiveEnabled());
                        enabled = enabledArchive;
                    }
                    getViewState().getCamera(camera,enabledArchive);
                    // The saved date must match "dd.MM.yyyy HH:mm". An empty or unparseable value
                    // plays the stream instead.
                    if (!TextUtils.isEmpty(AuthUtils.getDateArchive())) {
                        try {
                            Date date = df.parse(AuthUtils.getDateArchive());
                            play(camera.getInfo().getUrl(), id, date);
                        } catch (ParseException e) {
                            Logger.printStackTrace(e);
                            play(camera.getInfo().getUrl(), null, null);
                        }
                    } else
                        play(camera.getInfo().getUrl(), null, null);
                }, err -> {
                    FirebaseCrash.report(err);
                    TellaNiaError error = (TellaNiaError) err;
                    AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                    showError();
                }
        );
    }

    public void showError() {
        getViewState().showError();
    }

    public void stop(Long pos) {
        position = pos;
    }

    public void start() {
        getViewState().start(position);
    }

    /**
     * Requests the time bar values for the date of the given time.
     *
     * @param idCamera id of the selected camera
     * @param now      time to parse date from
     */
    public void getTimeList(Long idCamera, Date now) {

        // This local format hides the field and has no time zone set, so the day comes from the
        // device zone.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        String date = df.format(now);

        String token = AuthUtils.getToken();
        String headers = sessionId.concat(AuthUtils.getSessionId()).concat(xsrf).concat(token).concat(remember).concat(AuthUtils.getRememberMe());

        Observable<Response> response = RxUtils.wrapRetrofitCallResponse(tellaNiaService.getTimeList(headers, token, idCamera, date));
        RxUtils.wrapAsync(response).subscribe(resp -> {
                    AuthUtils.saveCookie(RxUtils.headerParse(resp.headers()));
                    final BackendData backendData = (BackendData) resp.body();
                    // An unsuccessful response leaves the time bar as it was, since
                    // setDetectMotion is not called.
                    if (backendData.isSuccess()) {
                        parseTimeList(backendData);
                    }
                }, err -> {
                    FirebaseCrash.report(err);
                    TellaNiaError error = (TellaNiaError) err;
                    AuthUtils.saveCookie(RxUtils.headerParse(error.getHeaders()));
                }
        );

    }

    /**
     * Collects the minutes of the day covered by intervals that start with value 1
     * and end with value 0, for motion detection and for status,
     * and passes them to the time bar of the view.
     *
     * @param backendData time elements
     */
    private void parseTimeList(BackendData backendData) {

        Set<Integer> intervalsDetect = new HashSet<>();
        Set<Integer> intervalsStatus = new HashSet<>();
        try {
            // Expected data is two lists of [time in millis as Long, flag as Integer] pairs, for
            // detection first and status second. Any other shape throws and is caught below.
            @SuppressWarnings("unchecked")
            List<List<List<Object>>> listAll = (List<List<List<Object>>>) backendData.getData();
            List<List<Object>> listDetect = listAll.get(0);
            List<List<Object>> listStatus = listAll.get(1);

            if (listDetect.size() > 1) {
                for (int i = 1; i < listDetect.size(); i++) {
                    // A 1 followed by a 0 marks one interval. Both end minutes are included: if
                    // getMinuteOfDate gives 600 and 605, minutes 600 to 605 are added. The sets
                    // drop minutes that repeat across overlapping intervals.
                    if (((Integer) listDetect.get(i).get(1) == 0) && ((Integer) listDetect.get(i - 1).get(1) == 1)) {
                        for (int j = TimeUtils.getMinuteOfDate(new Date((Long) listDetect.get(i - 1).get(0))); j <= TimeUtils.getMinuteOfDate(new Date((Long) listDetect.get(i).get(0))); j++) {
                            intervalsDetect.add(j);
                        }
                    }
                }
            }
            if (listStatus.size() > 1) {
                for (int i = 1; i < listStatus.size(); i++) {
                    if (((Integer) listStatus.get(i).get(1) == 0) && ((Integer) listStatus.get(i - 1).get(1) == 1)) {
                        for (int j = TimeUtils.getMinuteOfDate(new Date((Long) listStatus.get(i - 1).get(0))); j <= TimeUtils.getMinuteOfDate(new Date((Long) listStatus.get(i).get(0))); j++) {
                            intervalsStatus.add(j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        } finally {
            // The view always gets both sets, empty or partly filled if the data was malformed.
            getViewState().setDetectMotion(intervalsDetect, intervalsStatus);
        }

    }

    public void onCameraSettings() {
        getViewState().onCameraSettings();
    }

    public void onTimeIncrement() {
        getViewState().onTimeIncrement();
    }

    public void onTimeDecrement() {
        getViewState().onTimeDecrement();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the saved date makes the next opening play the stream rather than the archive.
        AuthUtils.setDateArchive("");
    }
}
