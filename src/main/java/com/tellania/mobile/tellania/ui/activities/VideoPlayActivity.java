/*
 * Plays one camera's stream in a PLVideoView, either live or from the archive at a chosen moment.
 * It keeps a minute ruler and a seek bar in step with playback: the ruler's start minute plus the
 * bar's progress gives the minute of the day held in date. The presenter calls this view to set up
 * the toolbar, the camera, loading, playback and error states. The activity calls the presenter
 * back to play, move a PTZ camera or load the time list. Playback restarts through the presenter
 * when the bar is released on a past minute, when a date or time is picked, when Online is chosen
 * from the menu, or when a stream completes. A once-a-second Rx tick advances the bar during
 * playback and passes text and ruler updates to two main-thread handlers.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.firebase.crash.FirebaseCrash;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.model.OptionItemSmallDTO;
import com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter;
import com.tellania.mobile.tellania.mvp.utils.TimeUtils;
import com.tellania.mobile.tellania.mvp.views.MediaControllerChangedListener;
import com.tellania.mobile.tellania.mvp.views.VideoPlayView;
import com.tellania.mobile.tellania.ui.widget.MediaController;
import com.tellania.mobile.tellania.ui.widget.MyScaleView;
import com.tellania.mobile.tellania.ui.widget.PanAndZoomListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class VideoPlayActivity extends MvpAppCompatActivity implements VideoPlayView,
        SeekBar.OnSeekBarChangeListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener,
        MediaControllerChangedListener {

    PLVideoView mVideoView;

    /**
     * Assigned by VideoPlayActivity$$PresentersBinder.bind; onCreate reads it only after
     * super.onCreate has run.
     */
    @InjectPresenter
    VideoPlayPresenter videoPlayPresenter;
    private MediaController mediaController;
    ImageButton imageTouch;

    /**
     * Filled from the camera info URL in getCamera. It is the live path used by the completion
     * listener and the Online menu item, and the path handed to the presenter for archive plays.
     */
    private String rtmpLink;
    ImageView timeIncrement, timeDecrement;
    /**
     * Width of the ruler in minutes, read in initSeekBarAndRuler and also used as the seek bar's
     * maximum. Half of it is the centre offset used when the ruler is re-centred.
     */
    private int sizeMyScale;
    /**
     * Offset stored by start(); play adds it to the current position, but only for archive
     * playback.
     */
    private Long position;

    ImageView btnArrowBack;
    ImageView btnArrowUpward;
    ImageView btnArrowDownward;
    ImageView btnArrowForward;

    LinearLayout linHeaderProgress;

    LinearLayout layoutPlayError;

    LinearLayout onlineTextDate;

    LinearLayout btnSetDateSetTime;

    Toolbar toolbar;

    LinearLayout linearLayoutTimeZoom;

    LinearLayout layoutPTZ;

    FrameLayout relativeGraphics;

    FrameLayout frameGraphics;

    LinearLayout linearGraphics;

    MyScaleView rulerViewMm;

    SeekBar seekBar;

    LinearLayout dragView;

    TextView selectedDate;

    TextView archiveNotFound;

    TextView archiveError;

    TextView onlinePlayText;

    TextView setDate;

    TextView setTime;

    private PanAndZoomListener panAndZoomListener;

    private String camName;
    private Handler handlerPlay;
    private Handler handlerEnd;

    private MenuItem timeMenuItem;
    private MenuItem dateMenuItem;
    private MenuItem onlineMenuItem;
    private MenuItem settingsMenuItem;

    /**
     * The extra's value 0, 1 or 2 selects the toolbar logo; any other value leaves the logo unset.
     */
    private Integer statusCam;
    /**
     * The moment currently shown. play, onTimeSet and onDateSet change it in place, while the
     * tick, the seek bar release and state restore replace the reference.
     */
    private Date date = new Date();
    /**
     * Counts the ticks that saw a new playback minute. Together with currentMinutes it decides how
     * far the tick moves the bar; seekBarDefault resets both.
     */
    private int liveMinutes = 0;

    private int currentMinutes = 0;
    /**
     * Set once the bar reaches its maximum. It stops per-minute stepping until the tick has either
     * re-centred the ruler or wrapped to the next day.
     */
    private boolean flagSeekBarMax = false;
    private boolean archive = false;
    private Subscription subscription = Subscriptions.empty();
    private CameraSmallDTO cameraSmallDTO;

    /**
     * Shared scratch calendar used by the tick, the pickers and state restore, all of which run on
     * the main thread.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Progress to return to when the bar is released on a minute that lies in the future.
     */
    private int lastSeekbarPosition = 0;
    /**
     * Value of the camera's archive_type option, forced to 0 when archive is not enabled; 0 shows
     * archiveNotFound.
     */
    private int archiveValue;

    /**
     * Reports each playback error to Firebase crash reporting. In archive mode only the archive
     * error text is shown; otherwise the presenter is asked to show the full error state.
     * Returning true reports the error to the player as handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = (mp, errorCode) -> {
        FirebaseCrash.report(new Exception("Error play video!!!"));
        if (archive) {
            archiveError.setVisibility(View.VISIBLE);
        } else {
           videoPlayPresenter.showError();
        }
        return true;
    };

    /**
     * Passes the live link with a null camera id and null date, the same call the Online menu item
     * makes.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = mp ->
            videoPlayPresenter.play(rtmpLink, null, null);

    /**
     * Runs each time a stream is prepared. It hides any earlier archive error, attaches a new
     * pan-and-zoom listener to the video frame, and asks for the time list of the current date.
     * Ruler and bar setup is posted 1000 ms later.
     */
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = mp -> {
        archiveError.setVisibility(View.GONE);
        panAndZoomListener = new PanAndZoomListener(frameGraphics, mVideoView, 0,mediaController);
        frameGraphics.setOnTouchListener(panAndZoomListener);

        videoPlayPresenter.getTimeList(cameraSmallDTO.getId(), date);
        new Handler().postDelayed(() -> {
            initSeekBarAndRuler();
        }, 1000);
        videoPlayPresenter.initPlay();
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, so the landscape full-screen
        // setup runs first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.video_activity);
        seekBar = findViewById(R.id.MySeekBar);
        toolbar = findViewById(R.id.include);
        frameGraphics = findViewById(R.id.frameGraphics);
        onlineTextDate = findViewById(R.id.online_text_date);
        relativeGraphics = findViewById(R.id.relativeGraphics);
        btnSetDateSetTime = findViewById(R.id.btn_set_date_set_time);
        layoutPlayError = findViewById(R.id.layoutPlayError);
        linHeaderProgress = findViewById(R.id.linHeaderProgress);
        layoutPTZ = findViewById(R.id.layoutPTZ);
        btnArrowBack = findViewById(R.id.btn_arrow_back);
        btnArrowUpward = findViewById(R.id.btn_arrow_upward);
        btnArrowDownward = findViewById(R.id.btn_arrow_downward);
        btnArrowForward = findViewById(R.id.btn_arrow_forward);
        rulerViewMm = findViewById(R.id.my_scale);
        selectedDate = findViewById(R.id.selectedDate);
        onlinePlayText = findViewById(R.id.online_play);
        setDate = findViewById(R.id.set_date);
        setTime = findViewById(R.id.set_time);
        mVideoView = findViewById(R.id.videoView);
        imageTouch = findViewById(R.id.imageTouch);
        dragView = findViewById(R.id.dragView);
        archiveNotFound = findViewById(R.id.archiveNotFound);
        linearGraphics = findViewById(R.id.linearGraphics);
        archiveError = findViewById(R.id.archiveError);
        linearLayoutTimeZoom = findViewById(R.id.linearLayout_time_zoom);
        timeIncrement = findViewById(R.id.time_increment);
        timeIncrement.setOnClickListener(v -> videoPlayPresenter.onTimeIncrement());
        timeDecrement = findViewById(R.id.time_decrement);
        timeDecrement.setOnClickListener(v -> videoPlayPresenter.onTimeDecrement());
        Bundle extras = getIntent().getExtras();

        // The status extra defaults to 0, which selects the offline logo in initToolBar.
        camName = extras.getString("com.tellania.mobile.mobile.ui.fragments.name");
        statusCam = extras.getInt("com.tellania.mobile.mobile.ui.fragments.status", 0);

        // The activity is passed both as the context and as the MediaControllerChangedListener it
        // implements.
        mediaController = new MediaController(this, this);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);

        // The date and time buttons are wired only when both views exist in the inflated layout.
        if (setDate != null && setTime != null) {
            setDate.setOnClickListener(v -> selectDate());
            setTime.setOnClickListener(v -> selectTime());
        }

        videoPlayPresenter.initLoad();
        videoPlayPresenter.initToolBar();
        rulerViewMm.setStartingPoint(40);
        seekBar.setOnSeekBarChangeListener(this);

        // Each arrow passes the camera id, its own view id and the touch action to the presenter,
        // and the presenter's result becomes the touch-consumed flag. cameraSmallDTO must already
        // be set by getCamera when an arrow is touched.
        btnArrowBack.setOnTouchListener((v, event) -> videoPlayPresenter.ptz(cameraSmallDTO.getId(), v.getId(), event.getAction()));
        btnArrowDownward.setOnTouchListener((v, event) -> videoPlayPresenter.ptz(cameraSmallDTO.getId(), v.getId(), event.getAction()));
        btnArrowForward.setOnTouchListener((v, event) -> videoPlayPresenter.ptz(cameraSmallDTO.getId(), v.getId(), event.getAction()));
        btnArrowUpward.setOnTouchListener((v, event) -> videoPlayPresenter.ptz(cameraSmallDTO.getId(), v.getId(), event.getAction()));

        // Touches on this overlay are forwarded to the ruler view.
        imageTouch.setOnTouchListener((v, event) -> rulerViewMm.onTouchEvent(event));

        // The handlers below are created afterwards, yet ticks arrive on the main thread no sooner
        // than 1000 ms later, after onCreate has returned, so both handlers exist by then.
        setRepeatingAsyncTask();

        // Created on the main thread without a Looper argument, so it handles messages there. It
        // sets the header text from msg.obj but redraws the ruler with the field date.
        handlerPlay = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (selectedDate != null) {
                    selectedDate.setText(selectedDate(TimeUtils.dateToString((Date) msg.obj), archive));
                }
                rulerViewMm.invalidate(date);
            }
        };

        handlerEnd = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The ruler is moved to the minute in arg1 first, so that the bar, restarting at
                // arg2, shows date on the moved ruler; a move to a new day sends 0.
                rulerViewMm.setMinutePoint(msg.arg1, (Date) msg.obj);
                seekBar.setProgress(msg.arg2);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops playback and ends the tick subscription, so no tick touches the video view after
        // destruction.
        super.onDestroy();
        mVideoView.stopPlayback();
        subscription.unsubscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The minute counters are cleared before pausing, so stepping starts fresh when playback
        // resumes.
        videoPlayPresenter.seekBarDefault();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The date is saved as epoch milliseconds and rebuilt through calendar on restore.
        outState.putLong("date",date.getTime());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        calendar.setTimeInMillis(savedInstanceState.getLong("date"));
        date = calendar.getTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands the presenter the playback position at stop time.
        videoPlayPresenter.stop(mVideoView.getCurrentPosition());
    }

    /**
     * Builds the archive or online label, three spaces, then the given date text.
     */
    private String selectedDate(String date, boolean arc) {
        return arc ? getResources().getString(R.string.archive).concat("   ").concat(date) :
                getResources().getString(R.string.online).concat("   ").concat(date);
    }

    @Override
    public void initToolBar() {
        toolbar.setTitle(camName);
        switch (statusCam) {
            case 0:
                toolbar.setLogo(R.drawable.offline_cam);
                break;
            case 1:
                toolbar.setLogo(R.drawable.online_cam);
                break;
            case 2:
                toolbar.setLogo(R.drawable.request_cam);
                break;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are cached here because onPrepareOptionsMenu and onOptionsItemSelected compare
        // and toggle them.
        getMenuInflater().inflate(R.menu.menu_video_play_activity, menu);
        timeMenuItem = menu.findItem(R.id.set_time);
        dateMenuItem = menu.findItem(R.id.set_date);
        onlineMenuItem = menu.findItem(R.id.online_play);
        settingsMenuItem = menu.findItem(R.id.set_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.equals(onlineMenuItem)) {
            videoPlayPresenter.play(rtmpLink, null, null);
        } else if (item.equals(timeMenuItem)) {
            selectTime();
        } else if (item.equals(dateMenuItem)) {
            selectDate();
        } else if (item.equals(settingsMenuItem)) {
            videoPlayPresenter.onCameraSettings();
        }
        // Returns true for every item, including any that match none of the cached ones.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Portrait shows Online and Settings only, because the date and time buttons appear on
        // screen; landscape shows Online, Time and Date.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            onlineMenuItem.setVisible(true);
            timeMenuItem.setVisible(false);
            dateMenuItem.setVisible(false);
            settingsMenuItem.setVisible(true);
        } else {
            onlineMenuItem.setVisible(true);
            timeMenuItem.setVisible(true);
            dateMenuItem.setVisible(true);
            settingsMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: ruler start 600 and progress 30 pass minute 630 to TimeUtils.getDateOfMinute.
        // The label changes only while that moment is in the past.
        Date currentDate = TimeUtils.getDateOfMinute(date, rulerViewMm.getMinute() + progress);
        if (currentDate.before(new Date()) && selectedDate != null) {
            selectedDate.setText(selectedDate(TimeUtils.dateToString(currentDate), archive));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The past or future check is the same as in onProgressChanged; only here is the result
        // committed.
        Date currentDate = TimeUtils.getDateOfMinute(date, rulerViewMm.getMinute() + seekBar.getProgress());
        if (currentDate.before(new Date())) {
            date = currentDate;
            if (selectedDate != null) {
                selectedDate.setText(selectedDate(TimeUtils.dateToString(currentDate), archive));
            }
            lastSeekbarPosition = seekBar.getProgress();
            // Plays the archive at the chosen moment; lastSeekbarPosition is saved first so a
            // later release on a future minute can return to it.
            videoPlayPresenter.play(rtmpLink, cameraSmallDTO.getId(), date);
        } else {
            if (selectedDate != null) {
                selectedDate.setText(selectedDate(TimeUtils.dateToString(new Date()), archive));
            }
            // A release on a future minute puts the current minute at the ruler's centre. Example:
            // width 120 and current minute 900 give a ruler start of 840. The bar then returns to
            // its last committed position.
            rulerViewMm.setMinutePoint(TimeUtils.getMinuteOfDate(new Date()) - sizeMyScale / 2, date);
            seekBar.setProgress(lastSeekbarPosition);
        }
    }

    @Override
    public void start(Long pos) {
        position = pos;
    }

    @Override
    public void play(String path, boolean flagArchive, Date dateArh) {
        archive = flagArchive;
        // Counters are reset and the loading state is shown before the source changes.
        videoPlayPresenter.seekBarDefault();
        videoPlayPresenter.initLoad();
        videoPlayPresenter.start();

        // Live playback moves date to now. Archive playback takes dateArh, but a null dateArh
        // leaves date as it was.
        if (!flagArchive) {
            date.setTime(new Date().getTime());
        } else {
            if (dateArh != null) {
                if (flagArchive) {
                    date.setTime(dateArh.getTime());
                }
            }
        }
        if (selectedDate != null) {
            selectedDate.setText(selectedDate(TimeUtils.dateToString(date), archive));
        }

        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        // The live-streaming option is 0 for archive and 1 for live. Both timeouts are set to 10 *
        // 1000, and start-on-prepared is 0.
        if (archive) {
            options.setInteger("live-streaming", 0);
        } else {
            options.setInteger("live-streaming", 1);
        }
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
        mVideoView.setVideoPath(path);
        mVideoView.setMediaController(mediaController);
        mVideoView.start();
        // The stored offset is added only for archive playback, and only once start() has supplied
        // one.
        if ((flagArchive) && (position != null)) {
            mVideoView.seekTo(mVideoView.getCurrentPosition() + position);
        }
    }

    @Override
    public void initPlay() {
        // PTZ controls appear only for a PTZ-capable camera in live mode.
        if ((cameraSmallDTO.isPtz()) && (!archive)) {
            layoutPTZ.setVisibility(View.VISIBLE);
        } else {
            layoutPTZ.setVisibility(View.GONE);
        }

        // Portrait reveals the ruler area and the zoom buttons; both orientations hide the
        // progress header and the error panel.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            relativeGraphics.setVisibility(View.VISIBLE);
            frameGraphics.setVisibility(View.VISIBLE);
            onlineTextDate.setVisibility(View.VISIBLE);
            linearLayoutTimeZoom.setVisibility(View.VISIBLE);
            linHeaderProgress.setVisibility(View.GONE);
            layoutPlayError.setVisibility(View.GONE);
        } else {
            linHeaderProgress.setVisibility(View.GONE);
            layoutPlayError.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLoad() {
        // Portrait hides the ruler area but keeps the video frame visible under the progress
        // header.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            relativeGraphics.setVisibility(View.GONE);
            layoutPlayError.setVisibility(View.GONE);
            frameGraphics.setVisibility(View.VISIBLE);
            linHeaderProgress.setVisibility(View.VISIBLE);
            onlineTextDate.setVisibility(View.VISIBLE);
            linearLayoutTimeZoom.setVisibility(View.VISIBLE);
        } else {
            linHeaderProgress.setVisibility(View.VISIBLE);
            layoutPlayError.setVisibility(View.GONE);
        }
    }

    @Override
    public void seekBarDefault() {
        flagSeekBarMax = false;
        liveMinutes = 0;
        currentMinutes = 0;
    }

    private void setRepeatingAsyncTask() {
        // Ticks once a second for the whole life of the activity and is unsubscribed in onDestroy.
        // Ticks do nothing while the video is not playing. They are handled on the main thread,
        // which also changes date, the counters and calendar.
        Observable<Long> values = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.io());
        subscription = values.observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (mVideoView.isPlaying()) {
                try {
                    // The cast applies before the division, so the long position is narrowed to
                    // int first. Example: 150000 becomes 2.
                    int current = (int) mVideoView.getCurrentPosition() / 60000;

                    // The bar moves only on the first tick that sees a new whole minute, and only
                    // when that minute is above 0 and the bar is not at its maximum.
                    if ((current > 0) && (current > currentMinutes) && (!flagSeekBarMax)) {
                        int progress = seekBar.getProgress();
                        currentMinutes = current;
                        liveMinutes++;
                        // The bar gains currentMinutes minus liveMinutes. Example: both at 1, then
                        // the position jumps to minute 3: currentMinutes becomes 3, liveMinutes
                        // becomes 2, and 1 is added. Moving one minute at a time adds nothing.
                        seekBar.setProgress((currentMinutes - liveMinutes) + progress);
                        // date is rebuilt from the ruler start plus the new progress, so it
                        // follows the bar.
                        date = TimeUtils.getDateOfMinute(date, rulerViewMm.getMinute() + seekBar.getProgress());
                        Message message = new Message();
                        message.obj = date;
                        // UI text and ruler redraws go through handlerPlay, which was created on
                        // the main thread in onCreate.
                        handlerPlay.sendMessage(message);
                        lastSeekbarPosition = seekBar.getProgress();
                        // Reaching the maximum sets the flag and returns early; the wrap below
                        // happens on a later tick.
                        if (seekBar.getProgress() >= seekBar.getMax()) {
                            flagSeekBarMax = true;
                            return;
                        }
                    }
                    if ((flagSeekBarMax) && (current > 0) && (current >= currentMinutes)) {
                        // calendar now holds the midnight that ends the ruler's day, used as the
                        // wrap limit: date stands ruler start plus progress minutes into that day.
                        calendar.setTime(date);
                        calendar.add(Calendar.MINUTE, 1440 - rulerViewMm.getMinute() - seekBar.getProgress());
                        // Example: ruler 600 and progress 120 leave 720 minutes before midnight,
                        // so the ruler is re-centred on date with the bar at half. Example: ruler
                        // 1320 and progress 120 leave 0 minutes, the calendar time is not after
                        // date, and the else branch starts the next day.
                        if (calendar.getTime().after(date)) {
                            Message message = new Message();
                            message.obj = date;
                            message.arg1 = TimeUtils.getMinuteOfDate(date) - sizeMyScale / 2;
                            message.arg2 = sizeMyScale / 2;
                            handlerEnd.sendMessage(message);
                            flagSeekBarMax = false;
                        } else {
                            // arg2 stays 0, so handlerEnd puts the bar at the start of a ruler
                            // moved to minute 1.
                            Message endMessage = new Message();
                            endMessage.obj = date;
                            endMessage.arg1 = 1;
                            handlerEnd.sendMessage(endMessage);
                            // date jumps to TimeUtils.getDateStartTime of the midnight in
                            // calendar, and handlerPlay then shows that new day.
                            date = TimeUtils.getDateStartTime(calendar.getTime());
                            Message message = new Message();
                            message.obj = date;
                            handlerPlay.sendMessage(message);
                            flagSeekBarMax = false;
                        }
                    }

                } catch (Exception e) {
                    // Catching here keeps the subscription alive. An exception escaping the lambda
                    // would end the stream and stop every later tick.
                    Logger.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The picked time is merged into date's own day; the seconds are also overwritten from the
        // picker.
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        date.setTime(calendar.getTimeInMillis());
        if (selectedDate != null) {
            selectedDate.setText(selectedDate(TimeUtils.dateToString(date), archive));
        }
        videoPlayPresenter.play(rtmpLink, cameraSmallDTO.getId(), date);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // calendar is not reset from date first. It still holds the moment selectDate opened the
        // dialog, so the chosen day takes that time of day until the time picker follows.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date.setTime(calendar.getTimeInMillis());
        selectTime();
    }

    @Override
    public void selectDate() {
        calendar.setTime(date);
        // Both Calendar and the picker use 0-based months, so the values pass through unchanged.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.green));
        calendar.setTime(new Date());
        // calendar is reset to now only to cap the picker at today.
        datePickerDialog.setMaxDate(calendar);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void selectTime() {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Opens in 24-hour mode at date's hour and minute, with seconds disabled.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );
        tpd.setThemeDark(false);
        tpd.setAccentColor(ContextCompat.getColor(this, R.color.green));
        tpd.vibrate(false);
        tpd.enableSeconds(false);
        now.setTime(new Date());
        tpd.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void showError() {
        // The error panel replaces the ruler, the header, the date text and the zoom buttons.
        if (onlineTextDate != null) {
            onlineTextDate.setVisibility(View.GONE);
        }
        frameGraphics.setVisibility(View.GONE);
        relativeGraphics.setVisibility(View.GONE);
        linHeaderProgress.setVisibility(View.GONE);
        layoutPlayError.setVisibility(View.VISIBLE);
        linearLayoutTimeZoom.setVisibility(View.GONE);
    }

    @Override
    public void getCamera(CameraSmallDTO camera, boolean enabled) {
        cameraSmallDTO = camera;
        rtmpLink = cameraSmallDTO.getInfo().getUrl();
        // Only an option coded archive_type sets archiveValue, and if several exist the last one
        // wins. With none, archiveValue and archiveNotFound's visibility stay as they were.
        for (OptionItemSmallDTO option : cameraSmallDTO.getOptions()){
            if ("archive_type".equals(option.getCode())){
                archiveValue=option.getValue();
                if (!enabled){
                    archiveValue=0;
                }
                if(archiveValue == 0){
                    archiveNotFound.setVisibility(View.VISIBLE);
                }else{
                    archiveNotFound.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void show() {
        // Runs only in landscape: the toolbar and drag panel slide back to their resting position.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && toolbar != null && dragView != null) {
            toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            dragView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
    }

    @Override
    public void hide() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && toolbar != null && dragView != null) {
            // The toolbar slides up by its own height and the drag panel down by its own height.
            toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            dragView.animate().translationY(dragView.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
    }

    @Override
    public void setDetectMotion(Set<Integer> detect, Set<Integer> status) {
        // The ruler also receives archiveValue, so archive availability goes with the motion sets.
        rulerViewMm.setDetectMotion(detect, status,archiveValue);
    }

    @Override
    public void onCameraSettings() {
        Intent intent = new Intent(this, CameraSettingsActivity.class);
        // The camera name is passed on under the same key this activity reads it from.
        intent.putExtra("com.tellania.mobile.mobile.ui.fragments.name", camName);
        startActivity(intent);
    }

    @Override
    public void onTimeIncrement() {
        // setScaleMinus changes the ruler's scale; the bar and ruler are then refitted to the new
        // width.
        rulerViewMm.setScaleMinus();
        initSeekBarAndRuler();
    }

    @Override
    public void onTimeDecrement() {
        rulerViewMm.setScalePlus();
        initSeekBarAndRuler();
    }

    /**
     * Fits the bar and ruler around date's minute of the day. Example with width 120: minute 600
     * gives ruler 540 and progress 60; minute 1400 gives ruler 1320 and progress 80; minute 50
     * gives ruler 50 and progress 0. A minute exactly equal to the width, or to 1440 minus the
     * width, matches no branch and leaves both unchanged.
     */
    private void initSeekBarAndRuler() {
        sizeMyScale = rulerViewMm.getSizeMinute();
        seekBar.setMax(sizeMyScale);
        if ((TimeUtils.getMinuteOfDate(date) > sizeMyScale) &&
                (TimeUtils.getMinuteOfDate(date) < (1440 - sizeMyScale))) {
            rulerViewMm.setMinutePoint(TimeUtils.getMinuteOfDate(date) - sizeMyScale / 2, date);
            seekBar.setProgress(sizeMyScale / 2);
        } else if (TimeUtils.getMinuteOfDate(date) > (1440 - sizeMyScale)) {
            rulerViewMm.setMinutePoint((1440 - sizeMyScale), date);
            seekBar.setProgress(TimeUtils.getMinuteOfDate(date) - rulerViewMm.getMinute());
        } else if (TimeUtils.getMinuteOfDate(date) < sizeMyScale) {
            rulerViewMm.setMinutePoint(TimeUtils.getMinuteOfDate(date), date);
            seekBar.setProgress(0);
        }
        lastSeekbarPosition = seekBar.getProgress();
    }
}
