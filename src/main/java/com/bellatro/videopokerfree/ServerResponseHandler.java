package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Response;

final class ServerResponseHandler implements Response.Listener<String> {
	ServerResponseHandler(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		LeaderboardCanvas canvas
	) {
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.game = canvas;
	}

	@Override
	public void onResponse(String s) {
		handleResponse((String) s);
	}

	/**
	 * A null reply is dropped silently. A reply without the "GEM:>" marker shows the connection
	 * error.
	 */
	public void handleResponse(String response) {
		if (response == null) return;
		int buff_start = response.indexOf("GEM:>");
		if (buff_start < 0) {
			Leaderboard.showConnectionError(
				StringUtils.getContext()
			);
		} else {
			// Cleared first so text from an earlier reply is not parsed again. The payload starts
			// 5 characters on, just past the marker.
			LeaderboardManager.textBuffer.setLength(0);
			// Skip control characters below 0x14
			for (int i = buff_start + 5; i < response.length(); i++) {
				if (response.charAt(i) >= '\u0014') {
					LeaderboardManager.textBuffer.append(response.charAt(i));
				}
			}
			// Cleared before parsing, so it is reset whatever the parse returns.
			LeaderboardManager.loadInFlight = false;
			int trank = LeaderboardManager.parseRankings(LeaderboardManager.textBuffer.toString());
			// 0 loads the rows; -2 hides the top layout; -1 hides the bottom layout; -3 marks the
			// list empty and hides both. Any other code changes nothing.
			switch (trank) {
				case 0:
					if (LeaderboardManager.requestType == RankAction.UP) {
						if (topLayout != null) {
							topLayout.setVisibility(View.VISIBLE);
						}
					} else if (LeaderboardManager.requestType == RankAction.DOWN && bottomLayout != null) {
						bottomLayout.setVisibility(View.VISIBLE);
					}
					// A userRankId of 1 hides the bottom layout, even right after the DOWN branch
					// showed it.
					if (LeaderboardManager.userRankId == 1 && bottomLayout != null) {
						bottomLayout.setVisibility(View.INVISIBLE);
					}
					LeaderboardManager.hasData = true;
					LeaderboardManager.isEmpty = false;
					game.invalidate();
					break;
				case -2:
					if (topLayout != null) {
						topLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case -1:
					if (bottomLayout != null) {
						bottomLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case -3:
					LeaderboardManager.isEmpty = true;
					LeaderboardManager.hasData = false;
					game.invalidate();
					if (bottomLayout != null) {
						bottomLayout.setVisibility(View.INVISIBLE);
					}
					if (topLayout != null) {
						topLayout.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	}

	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final LeaderboardCanvas game;
}
