/*
 * Password recovery screen. It reads an address from the field, pre-filled from the "login" extra,
 * and hands it to the presenter. Success shows a toast and then, after one second, replaces this
 * screen with LoginActivity. Failure shows a reusable dialog holding a string resource message.
 * The back button closes the screen.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.PasswordRecoveryPresenter;
import com.tellania.mobile.tellania.mvp.views.PasswordRecoveryView;

public class PasswordRecoveryActivity extends MvpAppCompatActivity implements PasswordRecoveryView {

    @InjectPresenter
    PasswordRecoveryPresenter passwordRecoveryPresenter;

    AutoCompleteTextView loginEditText;
    TextView btnBack;
    TextView passwordRecovery;
    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_recovery_activity);
        loginEditText = findViewById(R.id.emailEditText);
        btnBack = findViewById(R.id.btn_back);
        passwordRecovery = findViewById(R.id.pass_recovery);
        // Pre-fills the field from the "login" extra; without that extra, getStringExtra yields
        // null.
        loginEditText.setText(getIntent().getStringExtra("login"));
        btnBack.setOnClickListener(v -> {
            // Calls the superclass back handling, so this closes the screen just as the system
            // Back key would.
            super.onBackPressed();
        });
        passwordRecovery.setOnClickListener(v -> {
            passRecovery();
        });
        mErrorDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.password_recovery)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    /**
     * Sends the field text exactly as typed, without trimming.
     */
    public void passRecovery() {
        passwordRecoveryPresenter.sendMessage(loginEditText.getText().toString());
    }

    @Override
    public void successSendMessage() {
        Toast toast = Toast.makeText(getApplicationContext(),
                R.string.pass_rec_result_true, Toast.LENGTH_SHORT);
        toast.show();

        // The Handler posts on the calling thread's looper. The 1000 ms delay gives the toast time
        // to appear before the login screen opens.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            // finish drops this screen, so Back from LoginActivity does not return here.
            finish();
        }, 1000);
    }

    @Override
    public void showError(Integer emailError) {
        // emailError is a string resource id; a null value fails on unboxing.
        mErrorDialog.setMessage(getString(emailError));
        mErrorDialog.show();
    }
}
