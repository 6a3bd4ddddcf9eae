package com.bellatro.videopokerfree;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the failure of an update to an existing score.
 */
final class UpdateErrorListener implements Response.ErrorListener {
	final Context context;

	UpdateErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Leaderboard.showConnectionError(this.context);
	}
}
