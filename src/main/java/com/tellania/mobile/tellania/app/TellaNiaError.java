package com.tellania.mobile.tellania.app;

import okhttp3.Headers;

/**
 * A failed request: code is the HTTP status, or 0 when no response came, and headers are those of
 * the response, or null.
 */
public class TellaNiaError extends Throwable {

    private final int code;
    private final Headers headers;

    public TellaNiaError(String message, int code, Headers headers) {
        super(message);
        this.code = code;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }
}
