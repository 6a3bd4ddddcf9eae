package com.bellatro.videopokerfree;

import android.content.Context;

/**
 * Handles the failure of a new score insertion/verification.
 */
final class VerifyErrorListener implements com.a.a.w {
	final Context context;

	VerifyErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void a(com.a.a.ac volleyError) {
		GameState.verifiedScore = 0;
		Leaderboard.showConnectionError(this.context);
	}
}
