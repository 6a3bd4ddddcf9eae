/*
 * A click runs two static steps in order on the activity fixed at construction: Main.hideAd, then
 * HandRankOverlay.showHandRank.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Hides the ad, then shows the hand-rank overlay for the stored activity rather than the clicked
 * view's.
 */
class HelpClickListener implements View.OnClickListener
{
	final Main m;
	final Activity activity;
	
	HelpClickListener(Main m, Activity activity)
	{
		this.m = m;
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) 
    {        
    	// Hiding first takes the ad off screen before the overlay appears.
    	Main.hideAd(activity);
    	HandRankOverlay.showHandRank(activity);
    }
       
}
