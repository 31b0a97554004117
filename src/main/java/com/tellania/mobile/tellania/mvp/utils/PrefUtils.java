package com.tellania.mobile.tellania.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellania.mobile.tellania.app.TellaNiaApp;

/**
 * Every call opens the private "tellaNia" preferences through the app component's context.
 */
public class PrefUtils {

    private PrefUtils() {
    }

    private static final String PREF_NAME = "tellaNia";

    public static SharedPreferences getPrefs() {
        return TellaNiaApp.getAppComponent().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
}
