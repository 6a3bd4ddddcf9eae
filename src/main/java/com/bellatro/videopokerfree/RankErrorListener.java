/*
 * Reports a failed ranking request with the shared connection-failure toast, and leaves the player
 * ID and cached ranks untouched.
 */
package com.bellatro.videopokerfree;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the failure of a ranking request.
 */
final class RankErrorListener implements Response.ErrorListener {
	final Context context;

	RankErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Leaderboard.showConnectionError(context);
	}
}
