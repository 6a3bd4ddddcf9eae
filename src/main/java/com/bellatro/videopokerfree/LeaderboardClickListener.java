package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Listener for the "Leaderboard" button of the R.layout.rankview view.
 */
final class LeaderboardClickListener implements View.OnClickListener {
	final Activity activity;

	LeaderboardClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.runPendingFor(activity, 9);
		PendingViewQueue.flushAndDispatch(activity, 8);
	}
}
