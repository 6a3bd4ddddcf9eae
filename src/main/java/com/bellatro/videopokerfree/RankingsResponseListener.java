/*
 * Turns a rankings reply into leaderboard state and paging-layout visibility. The text after the
 * "GEM:>" marker is copied into LeaderboardManager's shared text buffer and parsed by
 * LeaderboardManager.parseRankings. The result code then decides which of the two paging layouts
 * are shown or hidden and whether the canvas redraws. The buffer, loadInFlight, hasData, isEmpty,
 * requestType and firstRowRank are static LeaderboardManager fields, shared with the code that
 * sends the requests.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Response;

final class RankingsResponseListener implements Response.Listener<String> {
	RankingsResponseListener(
		FrameLayout downLayout,
		FrameLayout upLayout,
		LeaderboardCanvas canvas
	) {
		this.downLayout = downLayout;
		this.upLayout = upLayout;
		this.canvas = canvas;
	}

	@Override
	public void onResponse(String response) {
		// Delegates so the same path can also be driven directly with a reply string.
		handleResponse(response);
	}

	/**
	 * A null reply is dropped silently. A reply without the "GEM:>" marker shows the connection
	 * error.
	 */
	public void handleResponse(String response) {
		if (response == null) return;
		// indexOf finds the first marker, so a later "GEM:>" inside the payload is copied as plain
		// text; for "OKGEM:>abc" markerPos is 2, copying starts at 7, and the buffer holds "abc".
		int markerPos = response.indexOf("GEM:>");
		if (markerPos < 0) {
			Leaderboard.showConnectionError(
				StringUtils.getContext()
			);
		} else {
			// Cleared first so text from an earlier reply is not parsed again. The payload starts
			// 5 characters on, just past the marker.
			LeaderboardManager.textBuffer.setLength(0);
			// Skip control characters below 0x14
			for (int i = markerPos + 5; i < response.length(); i++) {
				if (response.charAt(i) >= '\u0014') {
					LeaderboardManager.textBuffer.append(response.charAt(i));
				}
			}
			// Cleared before parsing, so it is reset whatever the parse returns.
			LeaderboardManager.loadInFlight = false;
			int result = LeaderboardManager.parseRankings(LeaderboardManager.textBuffer.toString());
			// 0 loads the rows; -2 hides the down layout; -1 hides the up layout; -3 marks the
			// list empty and hides both. Any other code changes nothing.
			switch (result) {
				case 0:
					// After an UP request the down layout is made visible, and after a DOWN
					// request the up layout; either layout may be null and is then skipped.
					if (LeaderboardManager.requestType == RankAction.UP) {
						if (downLayout != null) {
							downLayout.setVisibility(View.VISIBLE);
						}
					} else if (LeaderboardManager.requestType == RankAction.DOWN && upLayout != null) {
						upLayout.setVisibility(View.VISIBLE);
					}
					// A firstRowRank of 1 hides the up layout, even right after the DOWN branch
					// showed it.
					if (LeaderboardManager.firstRowRank == 1 && upLayout != null) {
						upLayout.setVisibility(View.INVISIBLE);
					}
					LeaderboardManager.hasData = true;
					LeaderboardManager.isEmpty = false;
					// invalidate only schedules a redraw, so the canvas shows the new rows on its
					// next draw pass.
					canvas.invalidate();
					break;
				case -2:
					if (downLayout != null) {
						downLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case -1:
					if (upLayout != null) {
						upLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case -3:
					LeaderboardManager.isEmpty = true;
					LeaderboardManager.hasData = false;
					canvas.invalidate();
					if (upLayout != null) {
						upLayout.setVisibility(View.INVISIBLE);
					}
					if (downLayout != null) {
						downLayout.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	}

	final FrameLayout downLayout;
	final FrameLayout upLayout;
	final LeaderboardCanvas canvas;
}
