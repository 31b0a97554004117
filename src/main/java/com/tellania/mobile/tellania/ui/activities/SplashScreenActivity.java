/*
 * Launch screen that asks the presenter whether sign-in is needed. It then opens MainActivity or
 * BaseFragmentActivity in its place.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.SplashScreenPresenter;
import com.tellania.mobile.tellania.mvp.views.SplashScreenView;

public class SplashScreenActivity extends MvpAppCompatActivity implements SplashScreenView {

    @InjectPresenter
    SplashScreenPresenter mSplashPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);

        // Attaches the view here, so the answer to the check below can reach setAuthorized.
        getMvpDelegate().onAttach();

        mSplashPresenter.checkAuthorized();

    }

    @Override
    public void setAuthorized(boolean signInNeeded) {
        // true opens MainActivity and false opens BaseFragmentActivity.
        Intent intent = new Intent(getApplicationContext(),
                signInNeeded ? MainActivity.class : BaseFragmentActivity.class);
        startActivity(intent);
        // Finishing stops Back from returning to the splash screen.
        finish();
    }

}
