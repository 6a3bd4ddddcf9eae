/*
 * When onDone fires, opens the leaderboard overlay using the player's country id, region and city
 * from GameState.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class ScoreSubmitCallback implements DoneCallback {
	ScoreSubmitCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		LeaderboardManager.showLeaderboardOverlay(
			activity,
			LocationData.getCountryId(GameState.country),
			GameState.region,
			GameState.city
		);
	}

	final Activity activity;
}
