/*
 * Posted when a flip half ends. After the first half it swaps in the target image and runs the
 * second half; after the second half it resets the card for its next flip and hands control to
 * handleDealStep.
 */
package com.bellatro.videopokerfree;

class FlipRunnable implements Runnable
{
	final FlipAnimationListener listener;
	
	FlipRunnable(FlipAnimationListener listener)
	{
		this.listener = listener;
	}
	
    public void run() 
    {
    	if (Main.flipFirstHalf[listener.index])
    	{
	        Main.cardViews[listener.index].setImageResource(Main.animTargets[listener.index]);
	        // Clearing the flag makes FlipAnimation use the 270 to 360 range when the animation
	        // restarts.
	        Main.flipFirstHalf[listener.index] = false;
	        listener.m.cardAnimations[listener.index].setDuration(175);
	        listener.m.cardAnimations[listener.index].setAnimationListener(listener.m.cardAnimListeners[listener.index]);
	        Main.cardViews[listener.index].startAnimation(listener.m.cardAnimations[listener.index]);      
    	}
    	else
    	{
    		// Set back to true so that this card's next flip starts with the first half.
    		Main.flipFirstHalf[listener.index] = true;
        	listener.m.handleDealStep(ActivityHolder.get().get(), listener.group, listener.index);
    	}
    }
}
