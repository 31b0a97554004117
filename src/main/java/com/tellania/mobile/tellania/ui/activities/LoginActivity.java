/*
 * Login screen that passes the entered login and password to mLoginPresenter.signIn. The presenter
 * reports back through LoginView callbacks that show or hide the error dialog, toggle the sign-in
 * button, or open the main area. The back and forgot-password links navigate directly without the
 * presenter.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.LoginPresenter;
import com.tellania.mobile.tellania.mvp.views.LoginView;

public class LoginActivity extends MvpAppCompatActivity implements LoginView {

    @InjectPresenter
    LoginPresenter mLoginPresenter;

    AutoCompleteTextView loginEditText;
    TextInputEditText passwordEditText;
    TextView btnBack;
    TextView forgotPassword;
    TextView loginComeIn;
    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        loginEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        btnBack = findViewById(R.id.btn_back);
        forgotPassword = findViewById(R.id.forgotPassword);
        loginComeIn = findViewById(R.id.login_come_in);


        btnBack.setOnClickListener(view -> {
            goMainActivity();
        });

        forgotPassword.setOnClickListener(view -> {
            goPasswordRecovery();
        });

        loginComeIn.setOnClickListener(view -> {
            // Sends the raw field text with no trimming; an empty field arrives as an empty
            // string.
            mLoginPresenter.signIn(loginEditText.getText().toString(), passwordEditText.getText().toString());
        });

        mErrorDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.auth)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    @Override
    public void successSignIn() {
        Intent intent = new Intent(this, BaseFragmentActivity.class);
        // The task is cleared, so Back after signing in does not return to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void goPasswordRecovery() {
        Intent intent = new Intent(getApplicationContext(), PasswordRecoveryActivity.class);
        // Passes the current login text under the key "login", even when it is empty.
        intent.putExtra("login", loginEditText.getText().toString());
        startActivity(intent);
    }

    @Override
    public void goMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    @Override
    public void hideError() {
        mErrorDialog.cancel();
    }

    @Override
    public void showError(Integer message) {
        mErrorDialog.setMessage(getString(message));
        mErrorDialog.show();
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {
        // The email error wins: with emailError set, passwordError is ignored; with emailError
        // null, passwordError is shown; if both are null, unboxing throws.
        mErrorDialog.setMessage(getString(emailError != null ? emailError : passwordError));
        mErrorDialog.show();
    }

    @Override
    public void setEnabledSignIn(boolean enabled) {
        // A disabled view ignores clicks, so the listener above cannot call signIn while this is
        // false.
        loginComeIn.setEnabled(enabled);
    }
}
