/*
 * Each ACTION_DOWN clicks and posts RepeatClickRunnable after delay ms; that runnable posts itself
 * again every interval ms. For example, with delay 400 and interval 100, a press held for 650 ms
 * clicks at 0, 400, 500 and 600 ms.
 */
package com.bellatro.videopokerfree;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once on press, then again every interval ms after an initial delay, until the finger
 * lifts or the press is cancelled.
 */
class RepeatTouchListener implements View.OnTouchListener 
{
	final Main m;
    final Handler handler;
    View currentView;

    private int delay;
    final int interval;
    
    final View.OnClickListener clickListener;
    private final Runnable repeatRunnable; 

    RepeatTouchListener(Main m, int delay, int interval, View.OnClickListener clickListener)
    {
    	this.m = m;
    	// The Handler uses the looper of the constructing thread, so the repeat clicks run on that
    	// thread.
    	this.handler = new Handler();
        this.repeatRunnable = new RepeatClickRunnable(this);
    	    
        if (clickListener == null) 
        {
        	throw new IllegalArgumentException("null runnable");
        }
        
        // Zero is allowed for either value; a zero interval re-posts with no wait.
        if (delay < 0 || interval < 0)
        {
        	throw new IllegalArgumentException("negative interval");
        }
        
        this.delay = delay;
        this.interval = interval;
        this.clickListener = clickListener;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
        	case MotionEvent.ACTION_DOWN:
        	{
        		// Removing the runnable first keeps a second press from leaving two loops
        		// scheduled.
        		handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, delay);
                
                // Stored so RepeatClickRunnable knows which view to click when it fires.
                currentView = view;
                clickListener.onClick(view);
        	} break;
        	
        	case MotionEvent.ACTION_UP:
        	case MotionEvent.ACTION_CANCEL:
        	{
        		handler.removeCallbacks(repeatRunnable);
        		currentView = null;
        	} break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
