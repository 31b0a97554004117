/*
 * Lets the user register a camera by typing its unique id and a name, or by filling the id from a
 * QR scan. The add button passes the raw field text to CameraAddPresenter. The presenter then
 * calls back through CameraAddView: it shows errors or a progress dialog, or opens the camera list
 * through addCamera. A scan is started by readQrCode, and its result comes back in
 * onActivityResult.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.CameraAddPresenter;
import com.tellania.mobile.tellania.mvp.views.CameraAddView;

public class CameraAddActivity extends MvpAppCompatActivity implements CameraAddView {
	Toolbar toolbar;
	AutoCompleteTextView camUnique;
	AutoCompleteTextView camName;
	Button btnAddCamera;
	Button btnQrCode;

	View progressBar;
	private AlertDialog alertDialog;
	private AlertDialog progressDialog;

	@InjectPresenter
  CameraAddPresenter cameraAddPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_add_activity);

		toolbar = findViewById(R.id.include);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle(getString(R.string.camera_add));
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
		// The toolbar arrow acts like the system Back button.
		toolbar.setNavigationOnClickListener(v -> onBackPressed());

		camUnique = findViewById(R.id.edit_camera_unique);
		camName = findViewById(R.id.edit_camera_name);
		btnAddCamera = findViewById(R.id.button_add_camera);

		// The text is read at click time and passed to the presenter without checks, so any
		// validation is left to the presenter.
		btnAddCamera.setOnClickListener(view -> cameraAddPresenter.addCamera(camUnique.getText(),
                                                                         camName.getText()));

		btnQrCode = findViewById(R.id.button_qr_code);
		btnQrCode.setOnClickListener(view -> cameraAddPresenter.readQrCode());

		// The error dialog has only a close button, which goes through the presenter, and it
		// cannot be dismissed any other way.
		alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                        .setTitle(R.string.camera_add)
                        .setNegativeButton(R.string.close,
                                           (dialogInterface, i) -> cameraAddPresenter.hideError())
                        .setCancelable(false).create();

		// Inflated with no parent so it can serve as the progress dialog's content.
		progressBar = getLayoutInflater().inflate(R.layout.progressbar_layout, null);

		progressDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
				.setTitle(R.string.camera_add)
				.setView(progressBar)
				.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// parseActivityResult returns null for results that are not from the scanner, and null
		// contents means the scan produced nothing. Both cases go to super, and only a scanned
		// value is written into the unique-id field.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if(result != null) {
			if(result.getContents() == null) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				camUnique.setText(result.getContents());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void addCamera() {
		// Opens BaseFragmentActivity without a "fragment" extra, so it starts on the camera list.
		Intent intent = new Intent(this, BaseFragmentActivity.class);
		startActivity(intent);
	}

	@Override
	public void showError(int resId) {
		// The message is replaced on every call from the given string resource.
		alertDialog.setMessage(getString(resId));
		alertDialog.show();
	}

	@Override
	public void hideError() {
		alertDialog.dismiss();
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
	public void readQrCode() {
		// Limits the scanner to QR formats, uses camera 0, enables the beep and skips saving the
		// barcode image.
		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		integrator.setPrompt(getString(R.string.camera_qr_scan));
		integrator.setCameraId(0);
		integrator.setBeepEnabled(true);
		integrator.setBarcodeImageEnabled(false);
		integrator.initiateScan();
	}
}
