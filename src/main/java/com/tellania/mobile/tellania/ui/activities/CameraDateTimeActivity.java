/*
 * Lets the user pick a date and time and passes it to CameraDateTimePresenter, then shows the
 * presenter's results. Tapping the text opens the date picker, and onDateSet writes the date into
 * the shared calendar and opens the time picker. onTimeSet then adds the time and hands the
 * calendar's Date to the presenter. The presenter calls back to set the text, enable saving, show
 * or hide the progress dialog, and show an error dialog or a toast. Save sends the displayed text,
 * not the calendar.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.presenters.CameraDateTimePresenter;
import com.tellania.mobile.tellania.mvp.views.CameraDateTimeView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class CameraDateTimeActivity extends MvpAppCompatActivity implements CameraDateTimeView,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @InjectPresenter
    CameraDateTimePresenter cameraDateTimePresenter;
    TextView dateTime;
    Button saveDate;
    Toolbar toolbar;
    private AlertDialog progressDialog;
    private AlertDialog alertDialog;
    View progressBar;
    /**
     * Starts at the current moment and keeps each picked value, so the pickers reopen on the last
     * choice. Both picker callbacks write into this one instance.
     */
    private Calendar calendar = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_date_time_activity);

        toolbar = findViewById(R.id.include);
        dateTime = findViewById(R.id.text_date_time);
        saveDate = findViewById(R.id.button_save_date);
        // Stays disabled until the presenter calls setEnabledSaveBtn(true).
        saveDate.setEnabled(false);
        saveDate.setOnClickListener(view -> {
            // Sends whatever text getDateTimeCamera last put in the view, not the calendar's
            // value.
            cameraDateTimePresenter.saveData(dateTime.getText().toString());
        });
        dateTime.setOnClickListener(view -> {
            selectDate();
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(getString(R.string.date_time));
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        // The null parent is fine because the view becomes the dialog's content.
        progressBar = getLayoutInflater().inflate(R.layout.progressbar_layout, null);

        // Both dialogs are built once here and reused by the show and hide callbacks.
        progressDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.camera_settings)
                .setView(progressBar)
                .create();

        alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.camera_settings)
                .setNegativeButton(R.string.close, null)
                .create();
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
    public void showError(int message) {
        // The message is a string resource id, resolved here. Each call replaces the previous
        // text.
        alertDialog.setMessage(getString(message));
        alertDialog.show();

    }

    @Override
    public void getDateTimeCamera(String date) {
        // Despite its name, this only displays the date string the presenter formatted.
        dateTime.setText(date);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        // The picker's monthOfYear is zero-based like Calendar.MONTH, since selectDate feeds it
        // calendar.get(Calendar.MONTH), so it is stored unshifted.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The date and time pickers are chained, so the presenter hears nothing until both are
        // confirmed.
        selectTime();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds come from the picker because selectTime enables them. Milliseconds are never
        // set, so they keep their value from when the calendar was created.
        calendar.set(Calendar.SECOND, second);
        cameraDateTimePresenter.setDateTime(calendar.getTime());
    }

    @Override
    public void selectDate() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.green));
        // A copy is shifted so the picked date stays untouched. The limit is one day past today,
        // whatever was picked before: on 10 March, 11 March is the latest choice.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(new Date());
        maxDate.add(Calendar.DATE, 1);
        datePickerDialog.setMaxDate(maxDate);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void selectTime() {
        TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        tpd.setThemeDark(false);
        tpd.setAccentColor(ContextCompat.getColor(this, R.color.green));
        tpd.vibrate(false);
        tpd.enableSeconds(true);
        tpd.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onCompleteSettings(int message) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(message), Toast.LENGTH_SHORT);
        // Centres the toast on the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void setEnabledSaveBtn(boolean flag) {
        saveDate.setEnabled(flag);
    }
}
