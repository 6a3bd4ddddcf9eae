/*
 * Connects the leaderboard's Back button to PendingViewQueue, passing the activity fixed at
 * construction, whatever view was clicked.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Bound to one activity; a click goes through runPendingFor with id 8, not flushAndDispatch.
 */
final class LeaderboardBackListener implements View.OnClickListener {
	LeaderboardBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.runPendingFor(activity, 8);
	}

	final Activity activity;
}
