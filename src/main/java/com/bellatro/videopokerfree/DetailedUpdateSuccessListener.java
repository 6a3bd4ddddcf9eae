package com.bellatro.videopokerfree;

/**
 * Handles the success of a detailed update (with country and region data).
 */
final class DetailedUpdateSuccessListener implements com.a.a.x {
    final DoneCallback callback;

	DetailedUpdateSuccessListener(DoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Object response) {
		onDetailedUpdated((String) response);
	}

	public void onDetailedUpdated(String response) {
		Leaderboard.commitState();
		if (callback != null) {
			callback.onDone();
		}
	}
}
