/*
 * Click handler for the leaderboard's next-page button. It builds a query from
 * LeaderboardManager's paging state and the scope filters captured at construction, then passes
 * the URL with the two layouts and the canvas to LeaderboardManager.fetchRankings. Each of the
 * four scopes uses its own script: COUNTRY adds the country id, REGION the region, and CITY the
 * city as well. requestType is set before the fetch so the response is handled as a downward page.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Pages downward from the last row shown, sending lastScore and lastRank. The script and the extra
 * parameters depend on the current scope.
 */
final class PageDownListener implements View.OnClickListener {
	PageDownListener(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		LeaderboardCanvas canvas,
		int countryId,
		String region,
		String city
	) {
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.canvas = canvas;
		this.countryId = countryId;
		this.region = region;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		// Set before the fetch so the response handler reveals the Up button's layout on success.
		LeaderboardManager.requestType = RankAction.DOWN;
		switch (LeaderboardManager.scope) {
		case WORLD:
			// s and r are the score and rank of the last row now shown, i the player's server id,
			// which is 0 when unregistered.
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lwd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank));
			break;
		case COUNTRY:
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lcd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + 
					"&c="+Integer.toString(countryId));
			break;
		case REGION:
			// URL-encoded because the value is appended straight into the query string.
			String encodedRegion = StringUtils.urlEncode(region);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lrd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + "&c=" +
					Integer.toString(countryId) + "&re=" + encodedRegion);
			break;
		case CITY:
			// Reuses encodedRegion from the REGION case: all cases of a switch share one scope in
			// Java, but the value is assigned afresh here.
			encodedRegion = StringUtils.urlEncode(region);
			String encodedCity = StringUtils.urlEncode(city);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/ltd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + "&c=" +
					Integer.toString(countryId) + "&re=" + encodedRegion + "&t="+encodedCity);
			break;
		}
	}

	/**
	 * The filter values are fixed when the listener is made; a new listener is needed to page in
	 * another place.
	 */
	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final LeaderboardCanvas canvas;
	final int countryId;
	final String region;
	final String city;
}
