/*
 * Helpers that turn a blocking Retrofit call into an Observable, move Observables onto background
 * or main-thread schedulers, and pull session cookies out of response headers.
 * wrapRetrofitCallResponse signals failures as TellaNiaError, whose headers can go through
 * headerParse. headerParse goes through headersParse and gets back the map of kept cookie names
 * that saveCookie expects.
 */
package com.tellania.mobile.tellania.mvp.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.app.TellaNiaError;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.model.BackendData;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    private RxUtils() {
    }

    /**
     * Executes the call synchronously on whatever thread subscribes. A network IOException becomes
     * a TellaNiaError with code 0 and no headers. A non-2xx response becomes one carrying the HTTP
     * code and headers.
     */
    public static <T extends Response> Observable<T> wrapRetrofitCallResponse(Call<BackendData> call) {
        // The body runs on every subscription and executes the call synchronously on the
        // subscribing thread.
        return Observable.create(subscriber -> {
            Response<BackendData> response;
            try {
                response = call.execute();
            } catch (IOException e) {
                subscriber.onError(new TellaNiaError(e.getMessage(), 0, null));
                return;
            }

            // isSuccessful covers HTTP codes 200 to 299; only then is the response emitted before
            // completion.
            if (response.isSuccessful()) {
                subscriber.onNext((T) response);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new TellaNiaError(response.message(), response.raw().code(), response.headers()));
            }
        });
    }

    /**
     * Runs the work on the IO scheduler and delivers the results on the Android main thread.
     */
    public static <T> Observable<T> wrapAsync(Observable<T> observable) {
        return wrapAsync(observable, Schedulers.io());
    }

    public static <T> Observable<T> wrapAsync(Observable<T> observable, Scheduler scheduler) {
        return observable
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both the work and the delivery stay on IO threads, so subscribers must not touch views.
     */
    public static <T> Observable<T> wrapAsyncIO(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Collects the remember-me, JSESSIONID and XSRF-TOKEN values from all set-cookie headers into
     * a JSON object string, or returns "" if none are found or an error occurs. For
     * "JSESSIONID=abc; Path=/; HttpOnly" the pieces are "JSESSIONID=abc", " Path=/" and "
     * HttpOnly", so only {"JSESSIONID":"abc"} is kept.
     */
    public static String headersParse(Headers headers) {
        Map<String, String> cookieDictionary = new HashMap<>();

        ObjectMapper objectMapper = new ObjectMapper();

        String cookieJson = "";

        try {
            List<String> cookiesList = headers.values("set-cookie");

            for (String cookie : cookiesList) {
                List<String> cookieParts = Arrays.asList(cookie.split(";"));

                for (String part : cookieParts) {
                    String[] keyValue = part.split("=");
                    // A piece whose value itself contains '=' splits into more than two parts and
                    // is dropped, as is a flag such as HttpOnly with no '='.
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        if ("remember-me".equals(key) || "JSESSIONID".equals(key) || "XSRF-TOKEN".equals(key)) {
                            // If several headers set the same name, the last one read wins.
                            cookieDictionary.put(key, value);
                        }
                    }
                }
            }

            // No matching cookie gives "" rather than "{}", and headerParse relies on that
            // empty-string case.
            if(!cookieDictionary.isEmpty())
                cookieJson = objectMapper.writeValueAsString(cookieDictionary);
        } catch (Exception e) {
            FirebaseCrash.report(e);

            Logger.printStackTrace(e);

            cookieJson = "";
        }

        return cookieJson;
    }

    /**
     * Parses headersParse's JSON back into a map; an empty string or a parse failure gives an
     * empty map, so the result is never null.
     */
    public static Map<String, String> headerParse(Headers headers) {
        Map<String, String> cookies;

        ObjectMapper objectMapper = new ObjectMapper();

        try {
            String cookiesString = headersParse(headers);

            if(!TextUtils.isEmpty(cookiesString)) {
                cookies = objectMapper.readValue(cookiesString, Map.class);
            }
            else
                cookies = new HashMap<>();
        } catch (IOException e) {
            FirebaseCrash.report(e);

            Logger.printStackTrace(e);

            cookies = new HashMap<>();
        }

        return cookies;
    }

}
