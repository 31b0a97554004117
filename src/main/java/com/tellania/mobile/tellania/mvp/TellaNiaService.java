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
    private TellaNiaAPI mTellaNiaApi;

    /**
     * There is no null check, so a null API fails only on the first request.
     */
    public TellaNiaService(TellaNiaAPI tellaNiaApi) {
        mTellaNiaApi = tellaNiaApi;
    }
    public Call<BackendData> passwordRecovery(String deviceUuid, String deviceType, String email) {
        return mTellaNiaApi.passwordRecovery(deviceUuid, deviceType, email);
    }
    public Call<BackendData> isAvailableServer(String cookie) {
        // TextUtils.isEmpty is true for both null and "", and either one picks the overload
        // without a cookie. For example, isAvailableServer("") calls isAvailableServer() with no
        // arguments.
        return TextUtils.isEmpty(cookie) ? mTellaNiaApi.isAvailableServer() : mTellaNiaApi.isAvailableServer(cookie);
    }

    public Call<BackendData> login(String cookie, String deviceUuid, String username, String password, boolean remember) {
        return mTellaNiaApi.login(cookie, deviceUuid, username, password, remember);
    }

    public Call<BackendData> demoLogin(String cookie, String deviceUuid) {
        return mTellaNiaApi.demoLogin(cookie, deviceUuid);
    }

    public Call<BackendData> getAllCameraList(String cookie, String deviceUuid) {
        return mTellaNiaApi.getAllCameraList(cookie, deviceUuid);
    }

    /**
     * The boxed id is passed through as given, so null is not rejected here.
     */
    public Call<BackendData> getCamera(String cookie, String deviceUuid, Long id, boolean sendToMobile){
        return mTellaNiaApi.getCamera(cookie, deviceUuid, id, sendToMobile);
    }

    public Call<BackendData> ptz(String cookie, String deviceUuid, Long id, String message) {
        return mTellaNiaApi.ptz(cookie, deviceUuid, id, message);
    }

    public Call<BackendData> logout(String cookie, String deviceUuid) {
        return mTellaNiaApi.logout(cookie, deviceUuid);
    }

    public Call<BackendData> getStreamArchive(String cookie, String deviceUuid, Long cameraId, String start, String end, boolean sendToMobile) {
        return mTellaNiaApi.getStreamArchive(cookie, deviceUuid, cameraId, start, end, sendToMobile);
    }

    /**
     * rowCount and onpage are forwarded without any range check.
     */
    public Call<BackendData> getEventList(String cookie, String deviceUuid, int rowCount, int onpage) {
        return mTellaNiaApi.getEventList(cookie, deviceUuid, rowCount, onpage);
    }

    public Call<BackendData> enabledPush(String cookie, String deviceUuid, String token) {
        return mTellaNiaApi.enabledPush(cookie, deviceUuid, token);
    }

    public Call<BackendData> disablePush(String cookie, String deviceUuid, String token) {
        return mTellaNiaApi.disablePush(cookie, deviceUuid, token);
    }

    public Call<BackendData> getTimeList(String cookie, String deviceUuid, Long cameraId, String date) {
        return mTellaNiaApi.getTimeList(cookie, deviceUuid, cameraId, date);
    }

    public Call<BackendData> getCurrentUser(String cookie, String deviceUuid) {
        return mTellaNiaApi.getCurrentUser(cookie, deviceUuid);
    }

    public Call<BackendData> getTurnCamera(String cookie, String deviceUuid, Long idCamera) {
        return mTellaNiaApi.getTurnCamera(cookie, deviceUuid, idCamera);
    }

    public Call<BackendData> setTurnCamera(String cookie, String deviceUuid, Long idCamera) {
        return mTellaNiaApi.setTurnCamera(cookie, deviceUuid, idCamera);
    }

    public Call<BackendData> getMicrophoneCamera(String cookie, String deviceUuid, Long idCamera) {
        return mTellaNiaApi.getMicrophoneCamera(cookie, deviceUuid, idCamera);
    }

    public Call<BackendData> updateMicrophoneCamera(String cookie, String deviceUuid, Long idCamera, boolean isMicrophone) {
        return mTellaNiaApi.updateMicrophoneCamera(cookie, deviceUuid, idCamera, isMicrophone);
    }

    /**
     * deviceId takes the same argument position as deviceUuid in the other methods.
     */
    public Call<BackendData> removeCamera(String cookie, String deviceId, Long idCamera) {
        return mTellaNiaApi.removeCamera(cookie, deviceId, idCamera);
    }

    public Call<BackendData> getDateTimeCamera(String cookie, String deviceId, Long idCamera) {
        return  mTellaNiaApi.getDateTimeCamera(cookie, deviceId, idCamera);
    }

    public Call<BackendData> updateDateTimeCamera(String cookie, String deviceId, Long idOfCamera, String timeZoneId) {
        return mTellaNiaApi.updateDateTimeCamera(cookie, deviceId, idOfCamera, timeZoneId);
    }

    public Call<BackendData> addCamera(String cookie, String deviceId, String key, String name) {
        return mTellaNiaApi.addCamera(cookie, deviceId, key, name);
    }

    /**
     * Both tokens are forwarded as given, with the old token first and the new token second.
     */
    public Call<BackendData> replaceToken(String cookie, String deviceId, String oldToken, String newToken) {
        return mTellaNiaApi.replaceToken(cookie, deviceId, oldToken, newToken);
    }

    public Call<BackendData> getUserAccount(String cookie, String deviceId) {
        return mTellaNiaApi.getUserAccount(cookie, deviceId);
    }
}
