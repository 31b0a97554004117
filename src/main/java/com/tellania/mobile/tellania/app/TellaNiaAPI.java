/*
 * Declares the HTTP endpoints as a Retrofit interface, so each method only describes a request and
 * returns an unexecuted Call<BackendData> that the caller must execute or enqueue. Every request
 * carries the X-Requested-With header, and each path is relative, resolved against whatever base
 * URL the Retrofit instance was built with. Apart from the two isAvailableServer overloads, each
 * method takes the session cookie and the CSRF token as raw header values, so a caller needs both
 * before it can reach these endpoints. Every response body is read into the same BackendData type.
 */
package com.tellania.mobile.tellania.app;

import com.tellania.mobile.tellania.mvp.model.BackendData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TellaNiaAPI {
    /**
     * The jsessionid string is sent unchanged as the entire Cookie header value, and the token is
     * sent as X-CSRF-TOKEN.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @POST("demoLogin")
    Call<BackendData> demoLogin(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token);

    /**
     * Takes no cookie, so it can be called before any session exists.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("isAvailableServer")
    Call<BackendData> isAvailableServer();

    /**
     * Same endpoint, but it forwards an existing Cookie value so the server can see the current
     * session.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("isAvailableServer")
    Call<BackendData> isAvailableServer(@Header("Cookie") String jsessionid);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("login")
    Call<BackendData> login(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                            @Field("j_username") String email, @Field("j_password") String password,
                            @Field("remember-me") boolean rememberMe);

    @Headers("X-Requested-With: XMLHttpRequest")
    @POST("logout")
    Call<BackendData> logout(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("passwordRecovery")
    Call<BackendData> passwordRecovery(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                       @Field("email") String email);

    /**
     * Sends both the old and the new token id in the form body, so the caller must still hold the
     * old id when replacing it.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("mobile/replaceToken")
    Call<BackendData> replaceToken(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                   @Field("oldToken") String oldTokenId, @Field("newToken") String newTokenId);

    /**
     * Unlike disablePush, this is a GET that puts the token in the query string; for example,
     * tokenId abc requests mobile/enabledPush?tokenId=abc.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("mobile/enabledPush")
    Call<BackendData> enabledPush(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                  @Query("tokenId") String tokenId);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("mobile/disablePush")
    Call<BackendData> disablePush(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                  @Field("tokenId") String tokenId);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("profile/getCurrentUser")
    Call<BackendData> getCurrentUser(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("profile/getUserAccount")
    Call<BackendData> getUserAccount(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getAllCameraList")
    Call<BackendData> getAllCameraList(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token);

    /**
     * page and pageSize become query parameters, so page 2 with size 20 requests
     * cam/getEventList?page=2&pageSize=20.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getEventList")
    Call<BackendData> getEventList(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                   @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getCamera/{id}")
    Call<BackendData> getCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                @Path("id") Long id, @Query("isMobile") boolean isMobile);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getTimeList/{id}")
    Call<BackendData> getTimeList(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                  @Path("id") Long id, @Query("date") String date);

    /**
     * Both dates are passed through as plain strings, so the caller has to format them as the
     * server expects; nothing here checks that start precedes stop.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getStreamArchive/{id}")
    Call<BackendData> getStreamArchive(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token, @Path("id") Long id,
                                       @Query("dateStart") String dateStart, @Query("dateStop") String dateStop, @Query("isMobile") boolean isMobile);

    /**
     * Here the camera id travels in the form body as camId, whereas the GET camera calls put it in
     * the path.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("cam/removeCamera")
    Call<BackendData> removeCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                   @Field("camId") Long camId);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("cam/addCamera")
    Call<BackendData> addCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                @Field("key") String keyCam, @Field("name") String nameCam);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("cam/updateMicrophoneCamera")
    Call<BackendData> updateMicrophoneCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                             @Field("camId") Long camId, @Field("enabledMicrophone") boolean enabledMicrophone);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getMicrophoneCamera/{id}")
    Call<BackendData> getMicrophoneCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                       @Path("id") Long id);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getDateTimeCamera/{id}")
    Call<BackendData> getDateTimeCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                        @Path("id") Long id);

    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/getTurnCamera/{id}")
    Call<BackendData> getTurnCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                    @Path("id") Long id);

    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("cam/updateDateTimeCamera")
    Call<BackendData> updateDateTimeCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                           @Field("camId") Long camId, @Field("dateTimeCamera") String dateTimeCamera);

    /**
     * Both id and command go into the path, and Retrofit percent-encodes them, so a command
     * containing a slash stays one segment. Id 3 with command c requests cam/ptz/3/c.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("cam/ptz/{id}/{com}")
    Call<BackendData> ptz(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                          @Path("id") Long id, @Path("com") String com);

    /**
     * Takes only the camera id, with no value to set; the current state is read through
     * getTurnCamera.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @FormUrlEncoded
    @POST("cam/setTurnCamera")
    Call<BackendData> setTurnCamera(@Header("Cookie") String jsessionid, @Header("X-CSRF-TOKEN") String token,
                                         @Field("camId") Long camId);
}
