/*
 * Sends a throwable's message and stack trace to Android's error log under one tag.
 */
package com.tellania.mobile.tellania.logger;

import android.util.Log;

public class Logger {

    private static final String TAG = "TellaNia";

    private Logger() {
    }

    public static void printStackTrace(Throwable throwable) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
