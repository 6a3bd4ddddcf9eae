package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Spinner positions 0..3 request world, country, region and city rankings. param1 is the region
 * and param2 the city.
 */
final class GameModeSelectListener implements AdapterView.OnItemSelectedListener {
	GameModeSelectListener(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		TextView statusText,
		LeaderboardCanvas canvas,
		int gameMode,
		String region,
		String city
	) {
		this.topLayout    = topLayout;
		this.bottomLayout = bottomLayout;
		this.statusText   = statusText;
		this.game         = canvas;
		this.mode         = gameMode;
		this.param1       = region;
		this.param2       = city;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// Both paging layouts are shown again before any request; a position above 3 does only
		// this.
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		switch (pos) {
		case 0:
			LeaderboardManager.requestWorldRankings(topLayout, bottomLayout, statusText, game);
			break;
		case 1:
			LeaderboardManager.requestCountryRankings(topLayout, bottomLayout, statusText, game, mode);
			break;
		case 2:
			LeaderboardManager.requestRegionRankings(topLayout, bottomLayout, statusText, game, mode, param1);
			break;
		case 3:
			// City, unlike the other scopes, goes through the IfIdle request.
			LeaderboardManager.requestCityRankingsIfIdle(topLayout, bottomLayout, statusText, game, mode, param1, param2);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final TextView statusText;
	final LeaderboardCanvas game;
	final int mode;
	final String param1;
	final String param2;
}
