package com.bellatro.videopokerfree;

import com.android.volley.Response;

/**
 * Handles the success of a detailed update (with country and region data).
 */
final class DetailedUpdateSuccessListener implements Response.Listener<String> {
    final DoneCallback callback;

	DetailedUpdateSuccessListener(DoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		onDetailedUpdated(response);
	}

	public void onDetailedUpdated(String response) {
		Leaderboard.commitState();
		if (callback != null) {
			callback.onDone();
		}
	}
}
