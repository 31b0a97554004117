/*
 * Shows the push notification switch and leaves each decision to SettingsPresenter. A click passes
 * the switch's new position to the presenter, and the view methods below set its position and
 * enabled state and report errors.
 */
package com.tellania.mobile.tellania.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.SettingsPresenter;
import com.tellania.mobile.tellania.mvp.views.OnFragmentChangedListener;
import com.tellania.mobile.tellania.mvp.views.SettingActivityView;

/**
 * The push notification switch. A tap asks the server first; the switch keeps the new position
 * only when the server agrees.
 */
public class SettingsFragment extends MvpAppCompatFragment implements SettingActivityView {

    @InjectPresenter
    SettingsPresenter mSettingsPresenter;

    private SwitchCompat pushSwitch;

    public static SettingsFragment getInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        pushSwitch = view.findViewById(R.id.push_switch);
        // A click listener runs after the switch has toggled, so isChecked() is already the new
        // position.
        pushSwitch.setOnClickListener(v -> mSettingsPresenter.setCheckedSwitch(pushSwitch.isChecked()));
        return view;
    }

    @Override
    public void onResume() {
        // The activity must implement OnFragmentChangedListener; it is told this screen's title
        // and menu id on each resume.
        super.onResume();
        ((OnFragmentChangedListener) getActivity()).onFragmentChanged(getString(R.string.my_settings), R.id.my_settings);
    }

    @Override
    public void setCheckedSwitch(boolean isChecked) {
        // setChecked does not call the click listener, so this does not send the value back to the
        // presenter.
        pushSwitch.setChecked(isChecked);
    }

    @Override
    public void setEnabledSwitch(boolean isEnabled) {
        pushSwitch.setEnabled(isEnabled);
    }

    /**
     * @param viewSwitch the position the switch goes back to
     */
    @Override
    public void showError(Integer error, boolean viewSwitch) {
        pushSwitch.setChecked(viewSwitch);
        // error is a string resource id, unboxed into makeText's int overload; null would throw.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
