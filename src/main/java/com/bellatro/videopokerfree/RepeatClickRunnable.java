package com.bellatro.videopokerfree;

class RepeatClickRunnable implements Runnable
{
	final RepeatTouchListener owner;
	
	RepeatClickRunnable(RepeatTouchListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		// Reschedules before clicking. Only removeCallbacks on ACTION_UP or ACTION_CANCEL ends the loop.
		owner.handler.postDelayed(this, owner.interval);
        owner.clickListener.onClick(owner.currentView);
	}
};
