/*
 * Carries the activity into the deferred close step, so invoke needs no argument and hands exactly
 * that activity to SettingsDialog.onSettingsClosed.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * Queued under key 3 by showSettings. Runs the close handling for the activity captured when
 * settings opened.
 */
final class SettingsDismissCallback implements ActionCallback
{
	final Activity activity;
	
	SettingsDismissCallback(final Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void invoke()
	{
		SettingsDialog.onSettingsClosed(activity);
	}
}
