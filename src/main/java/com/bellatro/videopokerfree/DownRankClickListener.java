package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Pages downward from the last row shown, sending lastScore and lastRank. The script and the extra
 * parameters depend on the current scope.
 */
final class DownRankClickListener implements View.OnClickListener {
	DownRankClickListener(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		LeaderboardCanvas game,
		int gameMode,
		String region,
		String city
	) {
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.game = game;
		this.mode = gameMode;
		this.param1 = region;
		this.param2 = city;
	}

	@Override
	public void onClick(View v) {
		// Set before the fetch so the response handler reveals the bottom layout on success.
		LeaderboardManager.requestType = RankAction.DOWN;
		switch (LeaderboardManager.scope) {
		case WORLD:
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, game,
					"http://www.scores.example/vp/lwd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank));
			break;
		case COUNTRY:
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, game,
					"http://www.scores.example/vp/lcd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + 
					"&c="+Integer.toString(mode));
			break;
		case REGION:
			// URL-encoded because the value is appended straight into the query string.
			String region = StringUtils.urlEncode(param1);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, game,
					"http://www.scores.example/vp/lrd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + "&c=" +
					Integer.toString(mode) + "&re=" + region);
			break;
		case CITY:
			region = StringUtils.urlEncode(param1);
			String city = StringUtils.urlEncode(param2);
			LeaderboardManager.fetchRankings(
					topLayout, bottomLayout, game,
					"http://www.scores.example/vp/ltd.php?s="+Long.toString(LeaderboardManager.lastScore) +
					"&i="+Integer.toString(GameState.playerId) + "&f=n&r=" +
					Integer.toString(LeaderboardManager.lastRank) + "&c=" +
					Integer.toString(mode) + "&re=" + region + "&t="+city);
			break;
		}
	}

	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final LeaderboardCanvas game;
	final int mode;
	final String param1;
	final String param2;
}
