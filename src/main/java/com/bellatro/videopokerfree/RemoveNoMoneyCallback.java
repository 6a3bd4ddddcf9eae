/*
 * Queue callback for the no-money view; invoking it hides that panel in the stored activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class RemoveNoMoneyCallback implements ActionCallback
{
	final Activity activity;
	
	RemoveNoMoneyCallback(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void invoke()
	{
		NoMoneyView.hideNoMoney(activity);
	}
	
}
