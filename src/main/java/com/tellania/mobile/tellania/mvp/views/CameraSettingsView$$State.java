/*
 * Turns each call a presenter makes on the camera-settings view into a command, delivers it to
 * every attached view and keeps it per its strategy for views that attach later. Each public
 * method creates a command and hands it to mViewCommands.beforeApply. If any views are attached,
 * it records the command in each view's current-state set, calls the view and then calls
 * afterApply. restoreState replays the kept queue into a view, using the same current-state sets.
 * Three commands (navigation, completion and deletion) use SkipStrategy and are never replayed;
 * all the others are queued at the end.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

// Generated code from Moxy. Do not modify!
public class CameraSettingsView$$State extends MvpViewState<CameraSettingsView> implements CameraSettingsView
{
	/**
	 * Holds the commands kept for replay; which ones remain depends on the strategy class each
	 * command hands to its super constructor.
	 */
	private ViewCommands<CameraSettingsView> mViewCommands = new ViewCommands<CameraSettingsView>();

	@Override
	public void restoreState(CameraSettingsView mvpView, Set<ViewCommand<CameraSettingsView>> currentState)
	{
		// An empty queue leaves nothing to replay, so a newly attached view is left as it is.
		if (mViewCommands.isEmpty())
		{
			return;
		}

		// currentState is the per-view set that every dispatch loop and apply method below adds
		// to.
		mViewCommands.reapply(mvpView, currentState);
	}

	@Override
	public void progressDialogShow()
	{
		ProgressDialogShowCommand progressDialogShowCommand = new ProgressDialogShowCommand();
		// Queued before checking for views, so the progress state survives while no view is
		// attached.
		mViewCommands.beforeApply(progressDialogShowCommand);

		// Returning here skips both the loop and afterApply, leaving only the effect of
		// beforeApply.
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			// Marked as received by this view before the view method runs.
			getCurrentState(view).add(progressDialogShowCommand);
			view.progressDialogShow();
		}

		mViewCommands.afterApply(progressDialogShowCommand);
	}

	@Override
	public void progressDialogHide()
	{
		ProgressDialogHideCommand progressDialogHideCommand = new ProgressDialogHideCommand();
		mViewCommands.beforeApply(progressDialogHideCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(progressDialogHideCommand);
			view.progressDialogHide();
		}

		mViewCommands.afterApply(progressDialogHideCommand);
	}

	@Override
	public void goToCameraDateTimeActivity()
	{
		GoToCameraDateTimeActivityCommand goToCameraDateTimeActivityCommand = new GoToCameraDateTimeActivityCommand();
		// Built with SkipStrategy, so it reaches only views attached right now and is not replayed
		// to a view that attaches afterwards.
		mViewCommands.beforeApply(goToCameraDateTimeActivityCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(goToCameraDateTimeActivityCommand);
			view.goToCameraDateTimeActivity();
		}

		mViewCommands.afterApply(goToCameraDateTimeActivityCommand);
	}

	@Override
	public void getTurn(Boolean turnCameraHide)
	{
		// turnCameraHide is a boxed Boolean, so null is accepted and stored and passed through to
		// the view as is.
		GetTurnCommand getTurnCommand = new GetTurnCommand(turnCameraHide);
		mViewCommands.beforeApply(getTurnCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(getTurnCommand);
			view.getTurn(turnCameraHide);
		}

		mViewCommands.afterApply(getTurnCommand);
	}

	@Override
	public void getSound(boolean hasMicrophone, boolean onOffMicrophone)
	{
		// Both microphone flags travel in one command, so a replay restores them together in one
		// call.
		GetSoundCommand getSoundCommand = new GetSoundCommand(hasMicrophone, onOffMicrophone);
		mViewCommands.beforeApply(getSoundCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(getSoundCommand);
			view.getSound(hasMicrophone, onOffMicrophone);
		}

		mViewCommands.afterApply(getSoundCommand);
	}

	@Override
	public void showError(Integer str)
	{
		// Here ShowErrorCommand is queued under AddToEndStrategy, unlike on the date-and-time
		// view, so the error is shown again to a view that attaches later.
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(str);
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(showErrorCommand);
			view.showError(str);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void setSound(boolean on_off)
	{
		// The value is captured in the command, so a replay repeats the last on or off setting in
		// call order.
		SetSoundCommand setSoundCommand = new SetSoundCommand(on_off);
		mViewCommands.beforeApply(setSoundCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(setSoundCommand);
			view.setSound(on_off);
		}

		mViewCommands.afterApply(setSoundCommand);
	}

	@Override
	public void onCompleteSettings(Integer str)
	{
		// Uses SkipStrategy, so a completion with no attached view is not kept and is never shown.
		OnCompleteSettingsCommand onCompleteSettingsCommand = new OnCompleteSettingsCommand(str);
		mViewCommands.beforeApply(onCompleteSettingsCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(onCompleteSettingsCommand);
			view.onCompleteSettings(str);
		}

		mViewCommands.afterApply(onCompleteSettingsCommand);
	}

	@Override
	public void showErrorSound(Integer str, boolean setDisabledSwitchMic)
	{
		// Queued under AddToEndStrategy with both the message id and the switch flag, so a later
		// view receives the same pair.
		ShowErrorSoundCommand showErrorSoundCommand = new ShowErrorSoundCommand(str, setDisabledSwitchMic);
		mViewCommands.beforeApply(showErrorSoundCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(showErrorSoundCommand);
			view.showErrorSound(str, setDisabledSwitchMic);
		}

		mViewCommands.afterApply(showErrorSoundCommand);
	}

	@Override
	public void deleteCamera()
	{
		// Skipped rather than queued, so deleteCamera is not repeated when a view attaches later.
		DeleteCameraCommand deleteCameraCommand = new DeleteCameraCommand();
		mViewCommands.beforeApply(deleteCameraCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(deleteCameraCommand);
			view.deleteCamera();
		}

		mViewCommands.afterApply(deleteCameraCommand);
	}

	@Override
	public void dialogDelCamera()
	{
		// Example: dialogDelCamera() and then dialogDelCameraHide() both go to the end of the
		// queue, so a view attaching later opens the dialog and then hides it, in that order.
		DialogDelCameraCommand dialogDelCameraCommand = new DialogDelCameraCommand();
		mViewCommands.beforeApply(dialogDelCameraCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(dialogDelCameraCommand);
			view.dialogDelCamera();
		}

		mViewCommands.afterApply(dialogDelCameraCommand);
	}

	@Override
	public void dialogDelCameraHide()
	{
		DialogDelCameraHideCommand dialogDelCameraHideCommand = new DialogDelCameraHideCommand();
		mViewCommands.beforeApply(dialogDelCameraHideCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraSettingsView view : mViews)
		{
			getCurrentState(view).add(dialogDelCameraHideCommand);
			view.dialogDelCameraHide();
		}

		mViewCommands.afterApply(dialogDelCameraHideCommand);
	}

	/**
	 * Command form of progressDialogShow, kept at the end of the queue by AddToEndStrategy.
	 */
	public class ProgressDialogShowCommand extends ViewCommand<CameraSettingsView>
	{
		ProgressDialogShowCommand()
		{
			super("progressDialogShow", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.progressDialogShow();
			// Recorded in the view's set after the call, mirroring the add in the dispatch loop.
			getCurrentState(mvpView).add(this);
		}
	}

	public class ProgressDialogHideCommand extends ViewCommand<CameraSettingsView>
	{
		ProgressDialogHideCommand()
		{
			super("progressDialogHide", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.progressDialogHide();
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * No arguments, and SkipStrategy keeps it out of the queue, so a replay never navigates a
	 * second time.
	 */
	public class GoToCameraDateTimeActivityCommand extends ViewCommand<CameraSettingsView>
	{
		GoToCameraDateTimeActivityCommand()
		{
			super("goToCameraDateTimeActivity", SkipStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.goToCameraDateTimeActivity();
			getCurrentState(mvpView).add(this);
		}
	}

	public class GetTurnCommand extends ViewCommand<CameraSettingsView>
	{
		/**
		 * Kept boxed, so a null given to getTurn reaches the view unchanged.
		 */
		public final Boolean turnCameraHide;

		GetTurnCommand(Boolean turnCameraHide)
		{
			super("getTurn", AddToEndStrategy.class);
			this.turnCameraHide = turnCameraHide;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.getTurn(turnCameraHide);
			getCurrentState(mvpView).add(this);
		}
	}

	public class GetSoundCommand extends ViewCommand<CameraSettingsView>
	{
		/**
		 * First argument of getSound, replayed together with onOffMicrophone.
		 */
		public final boolean hasMicrophone;

		public final boolean onOffMicrophone;

		GetSoundCommand(boolean hasMicrophone, boolean onOffMicrophone)
		{
			super("getSound", AddToEndStrategy.class);
			this.hasMicrophone = hasMicrophone;
			this.onOffMicrophone = onOffMicrophone;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.getSound(hasMicrophone, onOffMicrophone);
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * Queued at the end, so each error call made before a view attaches is replayed in order.
	 */
	public class ShowErrorCommand extends ViewCommand<CameraSettingsView>
	{
		/**
		 * Boxed id, possibly null, handed unchanged to showError on apply.
		 */
		public final Integer str;

		ShowErrorCommand(Integer str)
		{
			super("showError", AddToEndStrategy.class);
			this.str = str;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.showError(str);
			getCurrentState(mvpView).add(this);
		}
	}

	public class SetSoundCommand extends ViewCommand<CameraSettingsView>
	{
		public final boolean on_off;

		SetSoundCommand(boolean on_off)
		{
			super("setSound", AddToEndStrategy.class);
			this.on_off = on_off;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.setSound(on_off);
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * SkipStrategy matches the annotation on onCompleteSettings in the interface.
	 */
	public class OnCompleteSettingsCommand extends ViewCommand<CameraSettingsView>
	{
		public final Integer str;

		OnCompleteSettingsCommand(Integer str)
		{
			super("onCompleteSettings", SkipStrategy.class);
			this.str = str;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.onCompleteSettings(str);
			getCurrentState(mvpView).add(this);
		}
	}

	public class ShowErrorSoundCommand extends ViewCommand<CameraSettingsView>
	{
		public final Integer str;

		/**
		 * Passed alongside str so the view receives both values in one showErrorSound call.
		 */
		public final boolean setDisabledSwitchMic;

		ShowErrorSoundCommand(Integer str, boolean setDisabledSwitchMic)
		{
			super("showErrorSound", AddToEndStrategy.class);
			this.str = str;
			this.setDisabledSwitchMic = setDisabledSwitchMic;
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.showErrorSound(str, setDisabledSwitchMic);
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * Skipped like the navigation and completion commands, so only currently attached views are
	 * told to delete.
	 */
	public class DeleteCameraCommand extends ViewCommand<CameraSettingsView>
	{
		DeleteCameraCommand()
		{
			super("deleteCamera", SkipStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.deleteCamera();
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * Queued at the end, so the delete dialog reopens on a view that attaches later unless a hide
	 * command follows it.
	 */
	public class DialogDelCameraCommand extends ViewCommand<CameraSettingsView>
	{
		DialogDelCameraCommand()
		{
			super("dialogDelCamera", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.dialogDelCamera();
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * Queued after any earlier dialogDelCamera, so on replay the hide comes last and the dialog
	 * ends closed.
	 */
	public class DialogDelCameraHideCommand extends ViewCommand<CameraSettingsView>
	{
		DialogDelCameraHideCommand()
		{
			super("dialogDelCameraHide", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraSettingsView mvpView)
		{
			mvpView.dialogDelCameraHide();
			getCurrentState(mvpView).add(this);
		}
	}

}
