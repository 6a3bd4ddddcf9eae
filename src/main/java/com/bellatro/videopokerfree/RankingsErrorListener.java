/*
 * Sends every failed rankings request to Leaderboard.showConnectionError, taking the context from
 * StringUtils because the error callback carries no view or activity.
 */
package com.bellatro.videopokerfree;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any request error shows the same message as a reply that lacks the marker.
 */
final class RankingsErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError e) {
		Leaderboard.showConnectionError(StringUtils.getContext());
	}
}
