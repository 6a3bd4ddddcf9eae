package com.bellatro.videopokerfree;

import android.view.animation.Animation;

/**
 * Runs between the two flip halves. index picks the card, and group is passed on to
 * handleDealStep.
 */
class FlipAnimationListener implements Animation.AnimationListener 
{
	final Main m;
	int index;
	int group;
	
	FlipAnimationListener(Main m)
	{ 
		this.m = m; 
	}

	/**
	 * Posted to the view so the next step runs after this end callback has returned.
	 */
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		//Start the second half of the animation
        Main.cardViews[index].post(new FlipRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	}

	@Override
	public void onAnimationStart(Animation animation) 
	{	
	}
}
