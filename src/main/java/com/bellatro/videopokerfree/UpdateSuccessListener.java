package com.bellatro.videopokerfree;

/**
 * Handles the success of an update to an existing score (without changing country/region).
 */
final class UpdateSuccessListener implements com.a.a.x {
	final DoneCallback callback;

	UpdateSuccessListener(DoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Object response) {
		onUpdated((String) response);
	}

	public void onUpdated(String response) {
		Leaderboard.commitState();
		if (callback != null) {
			callback.onDone();
		}
	}
}
