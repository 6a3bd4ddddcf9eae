/*
 * Deferred action that keeps an activity so a queued close can later call
 * LeaderboardManager.hideLeaderboard on it.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * invoke only hides the leaderboard for the activity given at construction.
 */
final class LeaderboardDismissal implements ActionCallback {
	LeaderboardDismissal(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void invoke() {
		LeaderboardManager.hideLeaderboard(activity);
	}

	final Activity activity;
}
