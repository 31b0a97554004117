/*
 * Stands between a presenter and its VideoPlayView instances. Each of the fourteen interface
 * methods wraps its arguments in a command object, passes it to the shared mViewCommands queue,
 * and forwards the call to every attached view. Each view's current-state set records which
 * commands it has already received. restoreState replays the queued commands onto a view that
 * attaches or is recreated, so it catches up on earlier calls. The strategy class each command
 * names decides how the queue keeps it.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;

import java.util.Date;
import java.util.Set;

public class VideoPlayView$$State extends MvpViewState<VideoPlayView> implements VideoPlayView {

    /**
     * Returns at once when nothing has been queued. Otherwise reapply is handed currentState, the
     * set of commands this view has already had, so only the commands the view lacks are replayed
     * onto it.
     */
    @Override
    public void restoreState(VideoPlayView view, Set<ViewCommand<VideoPlayView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    /**
     * Queue shared by every method below and by restoreState. Commands enter it only through
     * beforeApply and afterApply, and what those do depends on each command's strategy class.
     */
    private ViewCommands<VideoPlayView> mViewCommands = new ViewCommands<>();

    /**
     * Shows the pattern every method in this class follows: build the command, queue it, then push
     * it to the attached views.
     */
    @Override
    public void initToolBar() {
        InitToolBarCommand initToolBarCommand = new InitToolBarCommand();
        // This comes before the check for views, so the command is queued even when no view is
        // attached and reaches the next one through restoreState.
        mViewCommands.beforeApply(initToolBarCommand);

        // With no views, this return skips both the loop and afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            // Adding the command to the view's state before calling the view marks it as
            // delivered, so a later reapply on this view will not repeat it.
            getCurrentState(view).add(initToolBarCommand);
            view.initToolBar();
        }

        // Runs only after all attached views have had the call, letting the strategy settle the
        // queue.
        mViewCommands.afterApply(initToolBarCommand);
    }

    /**
     * Carries no arguments, so replaying it just calls initToolBar again. Under AddToEndStrategy
     * each call is appended, so repeated calls are all kept and replayed in order.
     */
    public class InitToolBarCommand extends ViewCommand<VideoPlayView> {
        InitToolBarCommand() {
            super("initToolBar", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.initToolBar();
            // Replay records the command in the view's state just as the direct path does, so a
            // second restore of the same view skips it.
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Toolbar, load and play setup are separate queued commands, replayed in the order they were
     * first called.
     */
    @Override
    public void initLoad() {
        InitLoadCommand initLoadCommand = new InitLoadCommand();
        mViewCommands.beforeApply(initLoadCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(initLoadCommand);
            view.initLoad();
        }

        mViewCommands.afterApply(initLoadCommand);
    }

    public class InitLoadCommand extends ViewCommand<VideoPlayView> {
        InitLoadCommand() {
            super("initLoad", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.initLoad();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void initPlay() {
        InitPlayCommand initPlayCommand = new InitPlayCommand();
        mViewCommands.beforeApply(initPlayCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(initPlayCommand);
            view.initPlay();
        }

        mViewCommands.afterApply(initPlayCommand);
    }

    public class InitPlayCommand extends ViewCommand<VideoPlayView> {
        InitPlayCommand() {
            super("initPlay", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.initPlay();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Date and time selection are argument-free commands, so a restored view repeats the selection
     * step itself and gets no chosen value from here.
     */
    @Override
    public void selectDate() {
        SelectDateCommand selectDateCommand = new SelectDateCommand();
        mViewCommands.beforeApply(selectDateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(selectDateCommand);
            view.selectDate();
        }

        mViewCommands.afterApply(selectDateCommand);
    }

    public class SelectDateCommand extends ViewCommand<VideoPlayView> {
        SelectDateCommand() {
            super("selectDate", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.selectDate();
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void selectTime() {
        SelectTimeCommand selectTimeCommand = new SelectTimeCommand();
        mViewCommands.beforeApply(selectTimeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(selectTimeCommand);
            view.selectTime();
        }

        mViewCommands.afterApply(selectTimeCommand);
    }

    public class SelectTimeCommand extends ViewCommand<VideoPlayView> {
        SelectTimeCommand() {
            super("selectTime", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.selectTime();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * The arguments are captured in the command before forwarding, so a view restored later
     * receives the same path, flag and date as the views attached now.
     */
    @Override
    public void play(String path, boolean flagArchive, Date date) {
        PlayCommand playCommand = new PlayCommand(path, flagArchive, date);
        mViewCommands.beforeApply(playCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(playCommand);
            view.play(path, flagArchive, date);
        }

        mViewCommands.afterApply(playCommand);
    }

    /**
     * Fields hold the arguments exactly as passed, without copying the Date, and replay hands
     * these same objects back to the view.
     */
    public class PlayCommand extends ViewCommand<VideoPlayView> {
        public final String path;
        public final boolean flagArchive;
        public final Date date;

        PlayCommand(String path, boolean flagArchive, Date date) {
            super("play", AddToEndStrategy.class);
            this.path = path;
            this.flagArchive = flagArchive;
            this.date = date;
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.play(path, flagArchive, date);
            getCurrentState(mvpView).add(this);
        }
    }

    @Override
    public void seekBarDefault() {
        SeekBarDefaultCommand seekBarDefaultCommand = new SeekBarDefaultCommand();
        mViewCommands.beforeApply(seekBarDefaultCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(seekBarDefaultCommand);
            view.seekBarDefault();
        }

        mViewCommands.afterApply(seekBarDefaultCommand);
    }

    public class SeekBarDefaultCommand extends ViewCommand<VideoPlayView> {
        SeekBarDefaultCommand() {
            super("seekBarDefault", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.seekBarDefault();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Error display is queued like the rest, so a view attached after a failure still receives
     * showError on restore.
     */
    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError();
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<VideoPlayView> {
        ShowErrorCommand() {
            super("showError", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.showError();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Returns nothing. Like the other methods, it queues a command holding cameraSmallDTO and
     * enabled and pushes both to the views.
     */
    @Override
    public void getCamera(CameraSmallDTO cameraSmallDTO, boolean enabled) {
        GetCameraCommand getCameraCommand = new GetCameraCommand(cameraSmallDTO, enabled);
        mViewCommands.beforeApply(getCameraCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(getCameraCommand);
            view.getCamera(cameraSmallDTO, enabled);
        }

        mViewCommands.afterApply(getCameraCommand);
    }

    public class GetCameraCommand extends ViewCommand<VideoPlayView> {
        public final CameraSmallDTO cameraSmallDTO;
        public final boolean enabled;

        GetCameraCommand(CameraSmallDTO cameraSmallDTO, boolean enabled) {
            super("getCamera", AddToEndStrategy.class);
            this.cameraSmallDTO = cameraSmallDTO;
            this.enabled = enabled;
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.getCamera(cameraSmallDTO, enabled);
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * position is a boxed Long that is stored and forwarded unchanged, null included. Nothing here
     * checks or unboxes it.
     */
    @Override
    public void start(Long position) {
        StartCommand startCommand = new StartCommand(position);
        mViewCommands.beforeApply(startCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(startCommand);
            view.start(position);
        }

        mViewCommands.afterApply(startCommand);
    }

    public class StartCommand extends ViewCommand<VideoPlayView> {
        public final Long position;

        StartCommand(Long position) {
            super("start", AddToEndStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.start(position);
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Both sets are stored as given, so a later change to either set by its owner is also seen by
     * any replay of this command.
     */
    @Override
    public void setDetectMotion(Set<Integer> detect, Set<Integer> status) {
        SetDetectMotionCommand setDetectMotionCommand = new SetDetectMotionCommand(detect, status);
        mViewCommands.beforeApply(setDetectMotionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(setDetectMotionCommand);
            view.setDetectMotion(detect, status);
        }

        mViewCommands.afterApply(setDetectMotionCommand);
    }

    public class SetDetectMotionCommand extends ViewCommand<VideoPlayView> {
        public final Set<Integer> detect;
        public final Set<Integer> status;

        SetDetectMotionCommand(Set<Integer> detect, Set<Integer> status) {
            super("setDetectMotion", AddToEndStrategy.class);
            this.detect = detect;
            this.status = status;
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.setDetectMotion(detect, status);
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Follows the same steps as the others, but its command names SkipStrategy, matching the
     * annotation on the interface method.
     */
    @Override
    public void onCameraSettings() {
        OnCameraSettingsCommand onCameraSettingsCommand = new OnCameraSettingsCommand();
        mViewCommands.beforeApply(onCameraSettingsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(onCameraSettingsCommand);
            view.onCameraSettings();
        }

        mViewCommands.afterApply(onCameraSettingsCommand);
    }

    public class OnCameraSettingsCommand extends ViewCommand<VideoPlayView> {
        OnCameraSettingsCommand() {
            // Under SkipStrategy the queue does not keep this command, so a view that attaches
            // after the call, or is recreated, does not receive it again.
            super("onCameraSettings", SkipStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.onCameraSettings();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Example: two calls made while no view is attached queue two OnTimeIncrementCommand objects
     * under AddToEndStrategy. When a view attaches, restoreState replays both, so its
     * onTimeIncrement runs twice.
     */
    @Override
    public void onTimeIncrement() {
        OnTimeIncrementCommand onTimeIncrementCommand = new OnTimeIncrementCommand();
        mViewCommands.beforeApply(onTimeIncrementCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(onTimeIncrementCommand);
            view.onTimeIncrement();
        }

        mViewCommands.afterApply(onTimeIncrementCommand);
    }

    public class OnTimeIncrementCommand extends ViewCommand<VideoPlayView> {
        OnTimeIncrementCommand() {
            super("onTimeIncrement", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.onTimeIncrement();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Mirrors onTimeIncrement. Both are appended, so an increment followed by a decrement is
     * replayed in that same order.
     */
    @Override
    public void onTimeDecrement() {
        OnTimeDecrementCommand onTimeDecrementCommand = new OnTimeDecrementCommand();
        mViewCommands.beforeApply(onTimeDecrementCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(VideoPlayView view : mViews) {
            getCurrentState(view).add(onTimeDecrementCommand);
            view.onTimeDecrement();
        }

        mViewCommands.afterApply(onTimeDecrementCommand);
    }

    public class OnTimeDecrementCommand extends ViewCommand<VideoPlayView> {
        OnTimeDecrementCommand() {
            super("onTimeDecrement", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoPlayView mvpView) {
            mvpView.onTimeDecrement();
            getCurrentState(mvpView).add(this);
        }
    }
}
