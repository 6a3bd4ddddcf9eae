package com.bellatro.videopokerfree;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Joins the ranking and syncs the score; the pressed view hides itself afterwards, so it cannot be
 * pressed twice.
 */
final class SubmitClickListener implements View.OnClickListener {
	SubmitClickListener(
		FrameLayout topLayout,
		FrameLayout bottomLayout,
		TextView statusText,
		LeaderboardCanvas canvas
	) {
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.statusText = statusText;
		this.game = canvas;
	}

	@Override
	public void onClick(View v) {
		GameState.autoPostRank = true;
		if (topLayout != null) {
			topLayout.setVisibility(View.VISIBLE);
		}
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		Context context = StringUtils.getContext();
		// On success, SubmitSuccessCallback reuses these views to load the city rankings.
		Leaderboard.syncScore(context, new SubmitSuccessCallback(this));
		v.setVisibility(View.GONE);
	}

	final FrameLayout topLayout;
	final FrameLayout bottomLayout;
	final TextView statusText;
	final LeaderboardCanvas game;
}
