/*
 * Back button of the settings view: it hides the soft keyboard for the tapped view's window and
 * then runs the activity's action queued under key 3.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SettingsBackListener implements View.OnClickListener
{
	final Activity activity;

	SettingsBackListener(final Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Hides the soft keyboard first, then runs the close action that showSettings registered under
	 * key 3.
	 */
	@Override
	public void onClick(View v)
	{
		final InputMethodManager inputManager = (InputMethodManager)
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// When getSystemService returns null the keyboard step is skipped, but the close action
		// still runs.
		if (inputManager != null)
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		PendingViewQueue.runPendingFor(activity, 3);
	}
}
