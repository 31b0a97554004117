/*
 * Camera settings screen that turns taps on the turn button, the sound switch, the delete button
 * and the date/time title into calls on cameraSettingsPresenter. The presenter answers through the
 * CameraSettingsView callbacks below, which show or hide dialogs, update the switch, show toasts
 * or open other screens. All three dialogs are built once in onCreate, and every callback uses
 * those same instances. The camera name comes from the launching intent.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.CameraSettingsPresenter;
import com.tellania.mobile.tellania.mvp.views.CameraSettingsView;

public class CameraSettingsActivity extends MvpAppCompatActivity implements CameraSettingsView {

    /**
     * Assigned through the companion binder's bind method; every listener set in onCreate calls
     * through this field.
     */
    @InjectPresenter
    CameraSettingsPresenter cameraSettingsPresenter;

    Toolbar toolbar;
    SwitchCompat cameraSound;
    ImageButton cameraTurn;
    Button cameraDelete;
    EditText editCameraName;
    TextView dateTimeTitle;

    /**
     * Shared by showError and showErrorSound; each call overwrites the message before showing it.
     */
    private AlertDialog alertDialog;
    private AlertDialog deleteDialog;
    private AlertDialog progressDialog;

    /**
     * Inflated with no parent so it can become the progress dialog's content view.
     */
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_settings_activity);

        toolbar = findViewById(R.id.include);
        cameraSound = findViewById(R.id.camera_sound_switch);
        cameraTurn = findViewById(R.id.camera_turn_image_button);
        cameraDelete = findViewById(R.id.button_camera_delete);
        editCameraName = findViewById(R.id.edit_camera_name);
        dateTimeTitle = findViewById(R.id.settings_title_date_time);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(getString(R.string.camera_settings));
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });

        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next line then throws.
        Bundle extras = getIntent().getExtras();
        editCameraName.setText(extras.getString("com.tellania.mobile.mobile.ui.fragments.name"));

        alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.camera_settings)
                .setNegativeButton(R.string.close, null)
                .create();

        progressBar = getLayoutInflater().inflate(R.layout.progressbar_layout, null);
        // Has no buttons; progressDialogHide is what closes it once the presenter is done.
        progressDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.camera_settings)
                .setView(progressBar)
                .create();

        cameraTurn.setOnClickListener(view -> {
            cameraSettingsPresenter.setTurnCamera();
        });

        // Only user-initiated toggles reach the presenter
        cameraSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked calls from getSound, setSound and showErrorSound leave isPressed false,
            // so those programmatic changes are not sent back to the presenter.
            if (buttonView.isPressed()) {
                cameraSettingsPresenter.setSound(isChecked);
            }
        });

        cameraDelete.setOnClickListener(view -> {
            cameraSettingsPresenter.dialogDelCamera();
        });

        // Not cancelable, so it closes only through its buttons: the positive one asks the
        // presenter to delete, and the negative one sends the dismissal through the presenter as
        // well.
        deleteDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.camera_delete_title)
                .setPositiveButton(R.string.delete, (dialogInterface, i) -> cameraSettingsPresenter.deleteCamera())
                .setNegativeButton(R.string.logout_dialog_cancel, (dialogInterface, i) -> cameraSettingsPresenter.dialogDelCameraHide())
                .setCancelable(false)
                .setMessage(R.string.camera_delete_text)
                .create();

        dateTimeTitle.setOnClickListener(view -> {
            cameraSettingsPresenter.goToCameraDateTimeActivity();
        });
    }

    @Override
    public void progressDialogShow() {
        progressDialog.show();
    }

    @Override
    public void progressDialogHide() {
        progressDialog.dismiss();
    }

    @Override
    public void goToCameraDateTimeActivity() {
        Intent intent = new Intent(getApplicationContext(), CameraDateTimeActivity.class);
        startActivity(intent);
    }

    @Override
    public void getTurn(Boolean turn) {
        // Only hides the button and never shows it again; a null Boolean would throw when it is
        // unboxed here.
        if (!turn) {
            cameraTurn.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSound(boolean hasMicrophone, boolean onOffMicrophone) {
        // With no microphone the switch is disabled and keeps its layout state; otherwise it
        // mirrors the current on/off value.
        if (!hasMicrophone) {
            cameraSound.setEnabled(false);
        } else {
            cameraSound.setChecked(onOffMicrophone);
        }
    }

    @Override
    public void showError(Integer error) {
        // error is a string resource id, which getString resolves to text.
        alertDialog.setMessage(getString(error));
        alertDialog.show();
    }

    @Override
    public void setSound(boolean onOffMicrophone) {
        cameraSound.setChecked(onOffMicrophone);
    }

    @Override
    public void onCompleteSettings(Integer message) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(message), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showErrorSound(Integer error, boolean isChecked) {
        // Runs the switch revert and the dialog 10 ms later on the calling thread's Looper; new
        // Handler() needs that thread to have one.
        new Handler().postDelayed(() -> {
            cameraSound.setChecked(isChecked);
            alertDialog.setMessage(getString(error));
            alertDialog.show();
        }, 10);
    }

    @Override
    public void deleteCamera() {
        Intent intent = new Intent(getApplicationContext(), BaseFragmentActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to this screen
        // or to earlier ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void dialogDelCamera() {
        if (deleteDialog != null) {
            deleteDialog.show();
            // The buttons exist only after show(), so the positive button is recoloured red after
            // the dialog is shown, not before.
            deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    @Override
    public void dialogDelCameraHide() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }
}
