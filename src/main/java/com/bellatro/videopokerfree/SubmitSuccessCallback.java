/*
 * On completion, shows a short success toast and saves GameState. It then asks LeaderboardManager
 * to fill the parent PostRankListener's up and down layouts, status text and canvas with city
 * rankings for the player's location.
 */
package com.bellatro.videopokerfree;

import android.widget.Toast;

class SubmitSuccessCallback implements DoneCallback {
	SubmitSuccessCallback(PostRankListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDone() {
		Toast.makeText(
			StringUtils.getContext(),
			StringUtils.getString(R.string.success),
			Toast.LENGTH_SHORT
		).show();
		GameState.save(StringUtils.getContext());
		LeaderboardManager.requestCityRankings(
			parent.upLayout,
			parent.downLayout,
			parent.statusText,
			parent.canvas,
			LocationData.getCountryId(GameState.country),
			GameState.region,
			GameState.city
		);
	}

	final PostRankListener parent;
}
