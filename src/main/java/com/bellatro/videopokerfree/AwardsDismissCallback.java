/*
 * Pairs an activity with AwardsPopup.dismissAwards so that a queued close action can later hide
 * that activity's popup.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * Queue callback that hides the awards popup when its queue entry is closed.
 */
final class AwardsDismissCallback implements ActionCallback
{
	final Activity activity;
	
	AwardsDismissCallback(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void invoke() 
	{
		AwardsPopup.dismissAwards(activity);
	}
}
