package com.bellatro.videopokerfree;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the failure of a detailed update (with country and region data).
 */
final class DetailedUpdateErrorListener implements Response.ErrorListener {
	final Context context;

	DetailedUpdateErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Leaderboard.showConnectionError(this.context);
	}
}
