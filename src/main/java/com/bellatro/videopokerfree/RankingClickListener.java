/*
 * Click handler that hides the ad for the stored activity first, and only then opens the ranking
 * view on that same activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Hides the ad before the ranking view opens.
 */
class RankingClickListener implements View.OnClickListener {
	RankingClickListener(Main main, Activity activity) {
		this.main = main;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Main.hideAd(activity);
		Leaderboard.openRanking(activity);
	}

	final Main main;
	final Activity activity;
}
