/*
 * Calls the main screen accepts: error display, a demo-entry toggle and two navigation actions.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface MainView extends MvpView{

    void showError(Integer error);
    void comeInDemoSetEnabled(boolean isEnable);

    void goLoginActivity();
    void goListCamerasActivity();

}
