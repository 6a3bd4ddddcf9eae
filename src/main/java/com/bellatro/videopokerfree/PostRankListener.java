/*
 * Opt-in handler for the ranking view: it turns on automatic rank posting in GameState, reveals
 * the paging layouts, starts a score sync through Leaderboard and hides the pressed view. The
 * views stay in fields so SubmitSuccessCallback can reach them through this listener.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Joins the ranking and syncs the score; the pressed view hides itself afterwards, so it cannot be
 * pressed twice.
 */
final class PostRankListener implements View.OnClickListener {
	PostRankListener(
		FrameLayout downLayout,
		FrameLayout upLayout,
		TextView statusText,
		LeaderboardCanvas canvas
	) {
		this.downLayout = downLayout;
		this.upLayout = upLayout;
		this.statusText = statusText;
		this.canvas = canvas;
	}

	@Override
	public void onClick(View v) {
		// Set in memory only; it lasts across restarts once GameState.save runs.
		GameState.autoPostRank = true;
		// Either layout may be null; only those present are shown.
		if (downLayout != null) {
			downLayout.setVisibility(View.VISIBLE);
		}
		if (upLayout != null) {
			upLayout.setVisibility(View.VISIBLE);
		}
		Context context = StringUtils.getContext();
		// On success, SubmitSuccessCallback reuses these views to load the city rankings.
		Leaderboard.syncScore(context, new SubmitSuccessCallback(this));
		v.setVisibility(View.GONE);
	}

	final FrameLayout downLayout;
	final FrameLayout upLayout;
	final TextView statusText;
	final LeaderboardCanvas canvas;
}
