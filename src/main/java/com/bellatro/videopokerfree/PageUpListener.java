/*
 * Click handler for the leaderboard's previous-page button, built the same way as PageDownListener
 * but paging from the first row shown. The URL carries firstScore and firstRank from
 * LeaderboardManager and the player's server id, and the scope adds the country, region and city
 * captured at construction. Setting requestType to UP before fetchRankings tells the response
 * handler which direction was asked for.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Pages upward from the first row shown, sending firstScore and firstRank. The script and the
 * extra parameters depend on the current scope.
 */
final class PageUpListener implements View.OnClickListener {
	PageUpListener(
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
		// Set before the fetch so the response handler reveals the Down button's layout on success.
		LeaderboardManager.requestType = RankAction.UP;
		switch (LeaderboardManager.scope) {
		case WORLD:
			// The WORLD script needs only score, id and rank; the narrower scopes add filters to
			// the same base.
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lwu.php?s="+Long.toString(LeaderboardManager.firstScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.firstRank));
			break;
		case COUNTRY:
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lcu.php?s="+Long.toString(LeaderboardManager.firstScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.firstRank) + 
					"&c="+Integer.toString(countryId));
			break;
		case REGION:
			// URL-encoded because the value is appended straight into the query string.
			String encodedRegion = StringUtils.urlEncode(region);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/lru.php?s="+Long.toString(LeaderboardManager.firstScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.firstRank) + "&c=" +
					Integer.toString(countryId) + "&re=" + encodedRegion);
			break;
		case CITY:
			// encodedRegion is the variable declared in the REGION case; Java switch cases share a
			// scope, so it is assigned again here before use.
			encodedRegion = StringUtils.urlEncode(region);
			String encodedCity = StringUtils.urlEncode(city);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, canvas,
					"http://www.scores.example/vp/ltu.php?s="+Long.toString(LeaderboardManager.firstScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.firstRank) + "&c=" +
					Integer.toString(countryId) + "&re=" + encodedRegion +
					"&t="+encodedCity);
			break;
		}
	}

	/**
	 * Captured once, so later changes to the player's location do not affect a listener that
	 * already exists.
	 */
	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final LeaderboardCanvas canvas;
	final int countryId;
	final String region;
	final String city;
}
