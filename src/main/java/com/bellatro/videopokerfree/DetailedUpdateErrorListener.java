package com.bellatro.videopokerfree;

import android.content.Context;

/**
 * Handles the failure of a detailed update (with country and region data).
 */
final class DetailedUpdateErrorListener implements com.a.a.w {
	final Context context;

	DetailedUpdateErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void a(com.a.a.ac volleyError) {
		Leaderboard.showConnectionError(this.context);
	}
}
