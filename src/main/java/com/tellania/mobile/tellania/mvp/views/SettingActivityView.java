/*
 * Calls the settings screen accepts: set a switch's checked and enabled state, and show an error
 * with a switch flag that is never replayed.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface SettingActivityView extends MvpView {

    void setCheckedSwitch(boolean isChecked);
    void setEnabledSwitch(boolean isEnabled);

    @StateStrategyType(SkipStrategy.class)
    void showError(Integer error, boolean viewSwitch);

}
