/*
 * Queued close action that calls Leaderboard.hideRankView on the activity it was built with.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * Callback that hides the ranking view.
 */
final class RankViewCloser implements ActionCallback {
    final Activity activity;

	RankViewCloser(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void invoke() {
		Leaderboard.hideRankView(this.activity);
	}
}
