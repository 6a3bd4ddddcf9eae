/*
 * Confirm handler for a game reset: it clears GameState, raises Main's refresh flag and the
 * settings restart flag, and then runs the activity's action queued under key 3.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class ResetConfirmListener implements View.OnClickListener
{

	final Activity activity;
	
	ResetConfirmListener(final Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Resets game state, marks a refresh, then closes settings with restartPending set, so the
	 * activity restarts after saving.
	 */
	@Override
	public void onClick(View v)
	{
		GameState.reset();
		Main.needsRefresh = true;
		SettingsDialog.restartPending = true;
		// Both flags are set before this call, so they are already in place when the key 3 action
		// runs.
		PendingViewQueue.runPendingFor(activity, 3);		
	}
}
