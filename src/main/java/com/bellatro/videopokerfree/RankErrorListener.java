package com.bellatro.videopokerfree;

import android.content.Context;

/**
 * Handles the failure of a ranking request.
 */
final class RankErrorListener implements com.a.a.w {
	final Context context;

	RankErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void a(com.a.a.ac volleyError) {
		Leaderboard.showConnectionError(context);
	}
}
