/*
 * Wraps a TellaNiaAPI given at construction and exposes one method per backend request, each
 * returning a Retrofit Call of BackendData. Nearly every method takes the session cookie and xsrf
 * token first and forwards all of its arguments. isAvailableServer is the exception: it drops an
 * empty or null cookie and calls the overload that takes no cookie. Apart from the API reference
 * the service holds no state, so calls can be made in any order.
 */
package com.tellania.mobile.tellania.mvp;

import android.text.TextUtils;

import com.tellania.mobile.tellania.app.TellaNiaAPI;
import com.tellania.mobile.tellania.mvp.model.BackendData;

import retrofit2.Call;

/**
 * Passes every request to TellaNiaAPI with arguments in the same order and unchanged. Each
 * returned Retrofit Call does nothing until the caller executes or enqueues it, and each Call can
 * run only once.
 */
public class TellaNiaService {
    /**
     * Set only in the constructor, since the field is private and nothing else in the class
     * assigns it, and every request method delegates to it.
     */
    private TellaNiaAPI mTellaNiaApi;

    /**
     * Stores the API as given, so a null argument only fails, with a NullPointerException, when a
     * request method runs.
     */
    public TellaNiaService(TellaNiaAPI tellaNiaApi) {
        mTellaNiaApi = tellaNiaApi;
    }
    /**
     * Unlike isAvailableServer, this method forwards an empty or null cookie unchanged.
     */
    public Call<BackendData> passwordRecovery(String cookie, String xsrfToken, String email) {
        return mTellaNiaApi.passwordRecovery(cookie, xsrfToken, email);
    }
    public Call<BackendData> isAvailableServer(String cookie) {
        // TextUtils.isEmpty treats both null and an empty string as empty, and either one selects
        // the overload without a cookie. A cookie made of a single space has length one, so it
        // counts as non-empty and goes to isAvailableServer(cookie).
        return TextUtils.isEmpty(cookie) ? mTellaNiaApi.isAvailableServer() : mTellaNiaApi.isAvailableServer(cookie);
    }

    public Call<BackendData> login(String cookie, String xsrfToken, String username, String password, boolean remember) {
        return mTellaNiaApi.login(cookie, xsrfToken, username, password, remember);
    }

    public Call<BackendData> demoLogin(String cookie, String xsrfToken) {
        return mTellaNiaApi.demoLogin(cookie, xsrfToken);
    }

    public Call<BackendData> getAllCameraList(String cookie, String xsrfToken) {
        return mTellaNiaApi.getAllCameraList(cookie, xsrfToken);
    }

    /**
     * The id is a boxed Long passed on without unboxing, so a null id reaches the API interface
     * untouched, and sendToMobile is forwarded as given.
     */
    public Call<BackendData> getCamera(String cookie, String xsrfToken, Long id, boolean sendToMobile){
        return mTellaNiaApi.getCamera(cookie, xsrfToken, id, sendToMobile);
    }

    public Call<BackendData> ptz(String cookie, String xsrfToken, Long id, String command) {
        return mTellaNiaApi.ptz(cookie, xsrfToken, id, command);
    }

    public Call<BackendData> logout(String cookie, String xsrfToken) {
        return mTellaNiaApi.logout(cookie, xsrfToken);
    }

    /**
     * start and end are strings forwarded without parsing or an order check, so their format is
     * whatever the API interface expects.
     */
    public Call<BackendData> getStreamArchive(String cookie, String xsrfToken, Long cameraId, String start, String end, boolean sendToMobile) {
        return mTellaNiaApi.getStreamArchive(cookie, xsrfToken, cameraId, start, end, sendToMobile);
    }

    /**
     * page and pageSize are forwarded without any range check.
     */
    public Call<BackendData> getEventList(String cookie, String xsrfToken, int page, int pageSize) {
        return mTellaNiaApi.getEventList(cookie, xsrfToken, page, pageSize);
    }

    public Call<BackendData> enabledPush(String cookie, String xsrfToken, String tokenId) {
        return mTellaNiaApi.enabledPush(cookie, xsrfToken, tokenId);
    }

    public Call<BackendData> disablePush(String cookie, String xsrfToken, String tokenId) {
        return mTellaNiaApi.disablePush(cookie, xsrfToken, tokenId);
    }

    public Call<BackendData> getTimeList(String cookie, String xsrfToken, Long cameraId, String date) {
        return mTellaNiaApi.getTimeList(cookie, xsrfToken, cameraId, date);
    }

    public Call<BackendData> getCurrentUser(String cookie, String xsrfToken) {
        return mTellaNiaApi.getCurrentUser(cookie, xsrfToken);
    }

    public Call<BackendData> getTurnCamera(String cookie, String xsrfToken, Long idCamera) {
        return mTellaNiaApi.getTurnCamera(cookie, xsrfToken, idCamera);
    }

    public Call<BackendData> setTurnCamera(String cookie, String xsrfToken, Long idCamera) {
        return mTellaNiaApi.setTurnCamera(cookie, xsrfToken, idCamera);
    }

    public Call<BackendData> getMicrophoneCamera(String cookie, String xsrfToken, Long idCamera) {
        return mTellaNiaApi.getMicrophoneCamera(cookie, xsrfToken, idCamera);
    }

    public Call<BackendData> updateMicrophoneCamera(String cookie, String xsrfToken, Long idCamera, boolean enabledMicrophone) {
        return mTellaNiaApi.updateMicrophoneCamera(cookie, xsrfToken, idCamera, enabledMicrophone);
    }

    public Call<BackendData> removeCamera(String cookie, String xsrfToken, Long idCamera) {
        return mTellaNiaApi.removeCamera(cookie, xsrfToken, idCamera);
    }

    public Call<BackendData> getDateTimeCamera(String cookie, String xsrfToken, Long idCamera) {
        return  mTellaNiaApi.getDateTimeCamera(cookie, xsrfToken, idCamera);
    }

    /**
     * dateTimeCamera is passed through as a raw string, and its format is not checked here.
     */
    public Call<BackendData> updateDateTimeCamera(String cookie, String xsrfToken, Long idCamera, String dateTimeCamera) {
        return mTellaNiaApi.updateDateTimeCamera(cookie, xsrfToken, idCamera, dateTimeCamera);
    }

    public Call<BackendData> addCamera(String cookie, String xsrfToken, String key, String name) {
        return mTellaNiaApi.addCamera(cookie, xsrfToken, key, name);
    }

    /**
     * oldToken and newToken keep their order when passed on, so swapping them at the call site
     * swaps them in the request.
     */
    public Call<BackendData> replaceToken(String cookie, String xsrfToken, String oldToken, String newToken) {
        return mTellaNiaApi.replaceToken(cookie, xsrfToken, oldToken, newToken);
    }

    public Call<BackendData> getUserAccount(String cookie, String xsrfToken) {
        return mTellaNiaApi.getUserAccount(cookie, xsrfToken);
    }
}
