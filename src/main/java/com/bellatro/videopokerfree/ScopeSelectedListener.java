/*
 * Reacts to the ranking-scope spinner by showing both paging layouts again and asking
 * LeaderboardManager for the rankings of the chosen scope. The layouts, status text and canvas are
 * passed along with each request so the reply can update them. The country id, region and city are
 * fixed when the listener is built, so a changed location takes effect only through a new
 * listener.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Spinner positions 0..3 request world, country, region and city rankings.
 */
final class ScopeSelectedListener implements AdapterView.OnItemSelectedListener {
	ScopeSelectedListener(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		TextView statusText,
		LeaderboardCanvas canvas,
		int countryId,
		String region,
		String city
	) {
		this.topLayout    = topLayout;
		this.bottomLayout = bottomLayout;
		this.statusText   = statusText;
		this.canvas       = canvas;
		this.countryId    = countryId;
		this.region       = region;
		this.city         = city;
	}

	/**
	 * Spinner also reports its starting selection through this method, so a request goes out as
	 * soon as the spinner is laid out.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// Both paging layouts are shown again before any request; a position above 3 does only
		// this.
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		switch (pos) {
		case 0:
			LeaderboardManager.requestWorldRankings(topLayout, bottomLayout, statusText, canvas);
			break;
		case 1:
			LeaderboardManager.requestCountryRankings(topLayout, bottomLayout, statusText, canvas, countryId);
			break;
		case 2:
			LeaderboardManager.requestRegionRankings(topLayout, bottomLayout, statusText, canvas, countryId, region);
			break;
		case 3:
			// City, unlike the other scopes, goes through the IfIdle request.
			LeaderboardManager.requestCityRankingsIfIdle(topLayout, bottomLayout, statusText, canvas, countryId, region, city);
			break;
		}
	}

	/**
	 * When the selection is cleared, the layouts and the rankings already drawn stay as they are.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final TextView statusText;
	final LeaderboardCanvas canvas;
	final int countryId;
	final String region;
	final String city;
}
