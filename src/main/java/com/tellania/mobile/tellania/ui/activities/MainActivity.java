/*
 * Entry screen that offers a normal sign-in or a demo entry. Button clicks go to the presenter.
 * The presenter answers through the MainView methods, which open LoginActivity or
 * BaseFragmentActivity, show an error dialog, or enable and disable the demo button. onCreate must
 * run before any of those callbacks, because it assigns comeInDemo and mErrorDialog.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.MainPresenter;
import com.tellania.mobile.tellania.mvp.views.MainView;

public class MainActivity extends MvpAppCompatActivity implements MainView {

    @InjectPresenter
    MainPresenter mMainPresenter;

    TextView comeIn;
    TextView comeInDemo;
    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        comeIn = findViewById(R.id.come_in);
        comeIn.setOnClickListener(v -> {
            mMainPresenter.goLoginActivity();
        });
        comeInDemo = findViewById(R.id.come_in_demo);
        comeInDemo.setOnClickListener(v -> {
            mMainPresenter.goListCamerasActivity();
        });
        // Built once and reused, so showError only swaps the message. The close button has no
        // listener and just dismisses the dialog.
        mErrorDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.auth_demo)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    @Override
    public void goLoginActivity() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void goListCamerasActivity() {
        Intent intent = new Intent(getApplicationContext(), BaseFragmentActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(Integer message) {
        // message is a string resource id, and a null value fails on unboxing.
        mErrorDialog.setMessage(getString(message));
        mErrorDialog.show();
    }

    @Override
    public void comeInDemoSetEnabled(boolean enabled) {
        // While disabled, the demo button's clicks never reach the presenter.
        comeInDemo.setEnabled(enabled);
    }
}
