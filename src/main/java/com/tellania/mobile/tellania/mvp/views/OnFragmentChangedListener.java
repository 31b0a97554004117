/*
 * Callback reporting a fragment change by its tag and position.
 */
package com.tellania.mobile.tellania.mvp.views;

public interface OnFragmentChangedListener {
    void onFragmentChanged(String tag, int positionFragment);
}
