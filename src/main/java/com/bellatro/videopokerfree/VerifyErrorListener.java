/*
 * Handles a failed registration request by setting playerId back to 0 from the interim -1, so the
 * next syncScore registers again, and then showing a connection toast.
 */
package com.bellatro.videopokerfree;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the failure of a new score insertion/verification.
 */
final class VerifyErrorListener implements Response.ErrorListener {
	final Context context;

	VerifyErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		GameState.playerId = 0;
		Leaderboard.showConnectionError(this.context);
	}
}
