/*
 * Turns each call a presenter makes on the date-and-time view into a command object, delivers it
 * to every attached view and keeps it as its strategy decides, so that a view attaching later can
 * be brought up to date. Each public method builds a command and hands it to
 * mViewCommands.beforeApply. It then loops over mViews, recording the command in that view's
 * current-state set before calling the view, and finishes with afterApply. restoreState replays
 * the kept queue into a view, and each command's apply repeats the loop body for a single view.
 */
package com.tellania.mobile.tellania.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

// Generated code from Moxy. Do not modify!
public class CameraDateTimeView$$State extends MvpViewState<CameraDateTimeView> implements CameraDateTimeView
{
	/**
	 * Queue of commands kept for replay; whether a command stays in it depends on the strategy
	 * class that command passes to its super constructor.
	 */
	private ViewCommands<CameraDateTimeView> mViewCommands = new ViewCommands<CameraDateTimeView>();

	@Override
	public void restoreState(CameraDateTimeView mvpView, Set<ViewCommand<CameraDateTimeView>> currentState)
	{
		// With nothing queued there is nothing to bring the view up to date with, so it returns at
		// once.
		if (mViewCommands.isEmpty())
		{
			return;
		}

		// currentState holds the commands this view has already been given, filled by the dispatch
		// loops and the apply methods below.
		mViewCommands.reapply(mvpView, currentState);
	}

	@Override
	public void progressDialogShow()
	{
		ProgressDialogShowCommand progressDialogShowCommand = new ProgressDialogShowCommand();
		// Queued before the view check, so the command is kept even when no view is attached;
		// under AddToEndStrategy it stays for restoreState to replay.
		mViewCommands.beforeApply(progressDialogShowCommand);

		// With no attached view it returns before the loop and before afterApply. Only what
		// beforeApply recorded remains. Example: progressDialogShow() while the screen is detached
		// queues the command, and the view receives progressDialogShow() once it attaches.
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			// Recorded in this view's set before the call, so the view already counts as having
			// received the command.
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

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(progressDialogHideCommand);
			view.progressDialogHide();
		}

		mViewCommands.afterApply(progressDialogHideCommand);
	}

	@Override
	public void showError(int idString)
	{
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(idString);
		// ShowErrorCommand uses SkipStrategy, so beforeApply keeps nothing. An error raised while
		// no view is attached is dropped rather than shown later.
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(showErrorCommand);
			view.showError(idString);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void getDateTimeCamera(String date)
	{
		// The date string is stored in the command so a later replay passes the same value; a null
		// date is kept and passed on unchanged.
		GetDateTimeCameraCommand getDateTimeCameraCommand = new GetDateTimeCameraCommand(date);
		mViewCommands.beforeApply(getDateTimeCameraCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(getDateTimeCameraCommand);
			view.getDateTimeCamera(date);
		}

		mViewCommands.afterApply(getDateTimeCameraCommand);
	}

	@Override
	public void selectDate()
	{
		SelectDateCommand selectDateCommand = new SelectDateCommand();
		mViewCommands.beforeApply(selectDateCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(selectDateCommand);
			view.selectDate();
		}

		mViewCommands.afterApply(selectDateCommand);
	}

	@Override
	public void selectTime()
	{
		SelectTimeCommand selectTimeCommand = new SelectTimeCommand();
		mViewCommands.beforeApply(selectTimeCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(selectTimeCommand);
			view.selectTime();
		}

		mViewCommands.afterApply(selectTimeCommand);
	}

	@Override
	public void onCompleteSettings(int idString)
	{
		OnCompleteSettingsCommand onCompleteSettingsCommand = new OnCompleteSettingsCommand(idString);
		mViewCommands.beforeApply(onCompleteSettingsCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(onCompleteSettingsCommand);
			view.onCompleteSettings(idString);
		}

		mViewCommands.afterApply(onCompleteSettingsCommand);
	}

	@Override
	public void setEnabledSaveBtn(boolean flag)
	{
		// Example: setEnabledSaveBtn(false) followed by setEnabledSaveBtn(true) both go to the end
		// of the queue, so a view attaching later receives false, then true, and ends enabled.
		SetEnabledSaveBtnCommand setEnabledSaveBtnCommand = new SetEnabledSaveBtnCommand(flag);
		mViewCommands.beforeApply(setEnabledSaveBtnCommand);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(CameraDateTimeView view : mViews)
		{
			getCurrentState(view).add(setEnabledSaveBtnCommand);
			view.setEnabledSaveBtn(flag);
		}

		mViewCommands.afterApply(setEnabledSaveBtnCommand);
	}

	/**
	 * Command form of progressDialogShow; the name string and AddToEndStrategy given to super
	 * decide how the queue keeps it.
	 */
	public class ProgressDialogShowCommand extends ViewCommand<CameraDateTimeView>
	{
		ProgressDialogShowCommand()
		{
			super("progressDialogShow", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.progressDialogShow();
			// After calling the view, the command marks itself as delivered to that view, matching
			// the add in the dispatch loop.
			getCurrentState(mvpView).add(this);
		}
	}

	public class ProgressDialogHideCommand extends ViewCommand<CameraDateTimeView>
	{
		ProgressDialogHideCommand()
		{
			super("progressDialogHide", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.progressDialogHide();
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * The only command in this class built with SkipStrategy, matching the annotation on showError
	 * in the interface.
	 */
	public class ShowErrorCommand extends ViewCommand<CameraDateTimeView>
	{
		/**
		 * The id given to showError, held unchanged so apply passes the same value.
		 */
		public final int idString;

		ShowErrorCommand(int idString)
		{
			super("showError", SkipStrategy.class);
			this.idString = idString;
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.showError(idString);
			getCurrentState(mvpView).add(this);
		}
	}

	public class GetDateTimeCameraCommand extends ViewCommand<CameraDateTimeView>
	{
		public final String date;

		GetDateTimeCameraCommand(String date)
		{
			super("getDateTimeCamera", AddToEndStrategy.class);
			this.date = date;
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.getDateTimeCamera(date);
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * selectDate and selectTime take no arguments, yet both queue under AddToEndStrategy, so a
	 * view attaching later has each replayed in call order.
	 */
	public class SelectDateCommand extends ViewCommand<CameraDateTimeView>
	{
		SelectDateCommand()
		{
			super("selectDate", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.selectDate();
			getCurrentState(mvpView).add(this);
		}
	}

	public class SelectTimeCommand extends ViewCommand<CameraDateTimeView>
	{
		SelectTimeCommand()
		{
			super("selectTime", AddToEndStrategy.class);
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.selectTime();
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * Unlike onCompleteSettings on the settings view, this one uses AddToEndStrategy, so the
	 * completion call is replayed to views that attach later.
	 */
	public class OnCompleteSettingsCommand extends ViewCommand<CameraDateTimeView>
	{
		public final int idString;

		OnCompleteSettingsCommand(int idString)
		{
			super("onCompleteSettings", AddToEndStrategy.class);
			this.idString = idString;
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.onCompleteSettings(idString);
			getCurrentState(mvpView).add(this);
		}
	}

	/**
	 * flag is a primitive, so a replay gets exactly the true or false given to setEnabledSaveBtn.
	 */
	public class SetEnabledSaveBtnCommand extends ViewCommand<CameraDateTimeView>
	{
		public final boolean flag;

		SetEnabledSaveBtnCommand(boolean flag)
		{
			super("setEnabledSaveBtn", AddToEndStrategy.class);
			this.flag = flag;
		}

		@Override
		public void apply(CameraDateTimeView mvpView)
		{
			mvpView.setEnabledSaveBtn(flag);
			getCurrentState(mvpView).add(this);
		}
	}

}
