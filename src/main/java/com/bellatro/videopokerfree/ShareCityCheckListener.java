/*
 * Handles the city box. The checked state goes into ShareActivity.shareCity, and then either the
 * score is submitted, while Leaderboard.cityRank is still 0 or below, or the share dialog opens
 * straight away. Unchecking takes the same path, so it too can start a submit or a share.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

class ShareCityCheckListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final CheckBox checkBox;
	final Activity activity;
	
	ShareCityCheckListener(
			final ShareActivity shareActivity,
			final CheckBox checkBox,
			final Activity activity)
	{
		this.shareActivity = shareActivity;
		this.checkBox = checkBox;
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Records the choice. Without a positive local rank, the score is submitted first.
		// Otherwise the share dialog opens directly.
		ShareActivity.shareCity = checkBox.isChecked();
		if (Leaderboard.cityRank <= 0)
			Leaderboard.submitScore(activity, 5, false, activity);
		else
			ShareActivity.showShareDialog(activity);
	}
}
