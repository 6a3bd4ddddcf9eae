/*
 * Adds START_CREDITS to the credits, runs the queued close callback for view 25, dispatches any
 * views still queued, then refreshes the bet and credit display.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class NoMoneyButtonListener implements View.OnClickListener
{
	final Activity activity;
	
	NoMoneyButtonListener(Activity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{	
		GameState.credits += GameState.START_CREDITS;
		
		PendingViewQueue.runPendingFor(activity, 25);
    	
        Main.updateBetAndCredit();        
	}
}
