/*
 * Handles the country box. The checked state goes into ShareActivity.shareCountry, and the branch
 * reads Leaderboard.countryRank: it submits the score while that rank is 0 or below and otherwise
 * opens the share dialog at once. Unchecking follows the same branch, so it also submits or
 * shares.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

class ShareCountryCheckListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final CheckBox checkBox;
	final Activity activity;
	
	ShareCountryCheckListener(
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
		// Records the choice. Without a positive region rank, the score is submitted first.
		// Otherwise the share dialog opens directly.
		ShareActivity.shareCountry = checkBox.isChecked();
		if (Leaderboard.countryRank <= 0)
			Leaderboard.submitScore(activity, 5, false, activity);
		else
			ShareActivity.showShareDialog(activity);
	}
}
