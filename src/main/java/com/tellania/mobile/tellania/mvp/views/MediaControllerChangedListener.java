/*
 * Callback with two argument-less notifications, show and hide.
 */
package com.tellania.mobile.tellania.mvp.views;

public interface MediaControllerChangedListener {

    void show();
    void hide();

}
