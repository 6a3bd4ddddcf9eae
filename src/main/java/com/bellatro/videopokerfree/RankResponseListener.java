/*
 * Takes the text after the five-character marker in a ranking reply, keeps it in the shared
 * Leaderboard.response buffer, and sends it where Leaderboard.mode says: the rank view text (1),
 * the leaderboard overlay (2) or the share screen (5).
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * Handles the server response for rankings.
 */
final class RankResponseListener implements Response.Listener<String> {
	final Context context;
	final Activity activity;

	RankResponseListener(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleRankResponse(response);
	}

	public void handleRankResponse(String response) {
		if (response != null) {
			LinearLayout ln;
			int pos = response.indexOf("GEM:>");
			// A reply without the marker counts as a connection failure, and the buffer keeps its
			// previous content.
			if (pos < 0) {
				Leaderboard.showConnectionError(context);
				return;
			}
			if (Leaderboard.response == null) {
				Leaderboard.response = new StringBuilder();
			}
			// The buffer is reused across replies, so it is cleared first; characters below
			// U+0014, such as line breaks, are dropped.
			Leaderboard.response.setLength(0);
			pos += 5;
			while (pos < response.length()) {
				if (response.charAt(pos) >= '\u0014') {
					Leaderboard.response.append(response.charAt(pos));
				}
				pos++;
			}
			// Mode 1 fills the text only while the rank view is still on screen; any mode other
			// than 1, 2 or 5 ignores the reply.
			if (Leaderboard.mode != 1) {
				if (Leaderboard.mode != 2) {
					if (Leaderboard.mode == 5) {
						Leaderboard.parseRankResponse(Leaderboard.response.toString());
						ShareActivity.launch(context);
						return;
					}
					return;
				}
				Leaderboard.parseRankResponse(Leaderboard.response.toString());
				LeaderboardManager.showLeaderboardOverlay(activity,
						LocationData.getCountryId(GameState.country), GameState.region, GameState.city);
			} else if (activity != null && (ln = (LinearLayout) activity.findViewById(R.id.rankview)) != null) {
				ViewGroup layout = (ViewGroup) ln.getParent();
				if (layout != null) {
					TextView tv = (TextView) layout.findViewById(R.id.leaderboard);
					if (tv != null) {
						String text = Leaderboard.parseRankResponse(Leaderboard.response.toString());
						tv.setText(text);
					}
				}
			}
		}
	}
}
