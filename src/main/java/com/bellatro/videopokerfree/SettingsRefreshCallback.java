package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * Queued under key 3 by showSettings. Runs the close handling for the activity captured when
 * settings opened.
 */
final class SettingsRefreshCallback implements ActionCallback
{
	final Activity activity;
	
	SettingsRefreshCallback(final Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void invoke()
	{
		SettingsDialog.onSettingsClosed(activity);
	}
}
