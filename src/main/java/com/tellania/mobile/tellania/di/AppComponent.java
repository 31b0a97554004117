/*
 * Declares the application's Dagger component: a singleton scope built from the context, service
 * and JSON modules. It exposes the Context and the TellaNiaService directly, and offers one inject
 * overload per presenter type to fill that presenter's injected fields.
 */
package com.tellania.mobile.tellania.di;

import android.content.Context;

import com.tellania.mobile.tellania.di.modules.ContextModule;
import com.tellania.mobile.tellania.di.modules.JsonModule;
import com.tellania.mobile.tellania.di.modules.TellaNiaModule;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.presenters.BaseWithDrawerPresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraAddPresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraDateTimePresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraSettingsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.EventsArrayPresenter;
import com.tellania.mobile.tellania.mvp.presenters.ListEventsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.LoginPresenter;
import com.tellania.mobile.tellania.mvp.presenters.MainPresenter;
import com.tellania.mobile.tellania.mvp.presenters.PasswordRecoveryPresenter;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter;
import com.tellania.mobile.tellania.mvp.presenters.SettingsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings are created once per component instance, so every presenter injected
 * by the same component shares them.
 */
@Singleton
@Component(modules = {ContextModule.class, TellaNiaModule.class, JsonModule.class})
public interface AppComponent {

    // Returns the context supplied through ContextModule.
    Context getContext();

    TellaNiaService getTellaNiaService();

    // Dagger chooses the overload by the argument's static type, so a presenter passed as a
    // supertype receives only that supertype's injected members.
    void inject(LoginPresenter loginPresenter);

    void inject(PasswordRecoveryPresenter passwordRecoveryPresenter);

    void inject(RepositoriesPresenter repositoriesPresenter);

    void inject(VideoPlayPresenter videoPlayPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(BaseWithDrawerPresenter baseActivity);

    void inject(EventsArrayPresenter eventsArrayPresenter);

    void inject(SettingsPresenter settingsPresenter);

    void inject(ListEventsPresenter listEventsPresenter);

    void inject(CameraSettingsPresenter cameraSettingsPresenter);

    void inject(CameraDateTimePresenter cameraDateTimePresenter);

    void inject(CameraAddPresenter cameraAddPresenter);
}
