/*
 * Stores the region-share check box state in ShareActivity.shareRegion. When
 * Leaderboard.regionRank is zero or below it submits the score through Leaderboard; otherwise it
 * opens the share dialog directly.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

class ShareRegionCheckListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final CheckBox checkBox;
	final Activity activity;
	
	ShareRegionCheckListener(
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
		ShareActivity.shareRegion = checkBox.isChecked();
		if (Leaderboard.regionRank <= 0)
			Leaderboard.submitScore(activity, 5, false, activity);
		else
			ShareActivity.showShareDialog(activity);
	}
}
