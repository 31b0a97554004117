package com.tellania.mobile.tellania.app;

import android.app.Application;

import com.tellania.mobile.tellania.di.AppComponent;
import com.tellania.mobile.tellania.di.DaggerAppComponent;
import com.tellania.mobile.tellania.di.modules.ContextModule;

/**
 * Builds the app component once the application exists; presenters and PrefUtils reach it through
 * getAppComponent().
 */
public class TellaNiaApp extends Application {

    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppComponent = DaggerAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build();
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
