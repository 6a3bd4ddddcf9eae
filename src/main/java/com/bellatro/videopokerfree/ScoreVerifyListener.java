/*
 * Handles the registration reply, whose text after the marker, with control characters removed,
 * must be the integer player ID; on success it stores the ID, commits state and fires the
 * callback.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;

/**
 * Handles the server response for a new score
 * (insertion or verification of existing score).
 */
final class ScoreVerifyListener implements Response.Listener<String> {
	final Context context;
	final DoneCallback callback;

	ScoreVerifyListener(Context context, DoneCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		handleVerifyResponse(response);
	}

	public void handleVerifyResponse(String response) {
		int pos = response.indexOf("GEM:>");
		// Setting playerId back to 0 from the interim -1 makes the next syncScore retry
		// registration instead of sending updates.
		if (pos < 0) {
			GameState.playerId = 0;
			Leaderboard.showConnectionError(context);
			return;
		}
		if (Leaderboard.response == null) {
			Leaderboard.response = new StringBuilder();
		}
		Leaderboard.response.setLength(0);
		pos += 5;
		while (pos < response.length()) {
			if (response.charAt(pos) >= '\u0014') {
				Leaderboard.response.append(response.charAt(pos));
			}
			pos++;
		}
		try {
			// A non-numeric payload, such as "abc" or an empty string, throws here, so state is
			// committed only for a valid ID.
			GameState.playerId = Integer.valueOf(Leaderboard.response.toString());
			Leaderboard.commitState();
			if (callback != null) {
				callback.onDone();
			}
		} catch (NumberFormatException e) {
			Toast.makeText(context, StringUtils.getString(R.string.formaterror), Toast.LENGTH_LONG).show();
			GameState.playerId = 0;
		}
	}
}
