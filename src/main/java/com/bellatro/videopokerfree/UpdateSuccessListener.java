package com.bellatro.videopokerfree;

import com.android.volley.Response;

/**
 * Handles the success of an update to an existing score (without changing country/region).
 */
final class UpdateSuccessListener implements Response.Listener<String> {
	final DoneCallback callback;

	UpdateSuccessListener(DoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		onUpdated(response);
	}

	public void onUpdated(String response) {
		Leaderboard.commitState();
		if (callback != null) {
			callback.onDone();
		}
	}
}
