package com.bellatro.videopokerfree;

import android.content.Context;

/**
 * Handles the failure of an update to an existing score.
 */
final class UpdateErrorListener implements com.a.a.w {
	final Context context;

	UpdateErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void a(com.a.a.ac volleyError) {
		Leaderboard.showConnectionError(this.context);
	}
}
