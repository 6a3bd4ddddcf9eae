/*
 * Callback that showLeaderboard gives to PendingViewQueue; invoking it removes the leaderboard
 * details form.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class LeaderboardCloser implements ActionCallback
{
	final Activity activity;

	LeaderboardCloser(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void invoke()
	{
		LeaderboardView.hideLeaderboard(activity);
	}
}
