package com.bellatro.videopokerfree;

import android.widget.Toast;

class SubmitSuccessCallback implements DoneCallback {
	SubmitSuccessCallback(SubmitClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Confirms with a toast, saves the game data, then loads the city rankings for the stored
	 * location.
	 */
	@Override
	public void onDone() {
		Toast.makeText(
			StringUtils.getContext(),
			StringUtils.getString2(R.string.success),
			Toast.LENGTH_SHORT
		).show();
		GameState.save(StringUtils.getContext());
		// Layouts go in bottom first, then top; the country id fills the mode slot.
		LeaderboardManager.requestCityRankings(
			parent.bottomLayout,
			parent.topLayout,
			parent.statusText,
			parent.game,
			LocationData.getCountryId(GameState.country),
			GameState.region,
			GameState.city
		);
	}

	final SubmitClickListener parent;
}
