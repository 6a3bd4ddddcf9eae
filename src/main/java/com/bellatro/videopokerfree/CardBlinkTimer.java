/*
 * Blinks the hold labels. Each finish toggles visible and, only while Main.phase is REDEAL, shows
 * or hides the label of every card not held, then starts m.holdBlinkTimer. Ticks do nothing, so
 * the blink period is the start time.
 */
package com.bellatro.videopokerfree;

import android.os.CountDownTimer;
import android.view.View;

class CardBlinkTimer extends CountDownTimer
{
	final Main m;
	boolean visible = false;
	boolean active = false;
	
	CardBlinkTimer(Main m, long startTime, long interval) 
	{
		super(startTime, interval);
		this.m = m;
	}
	
	void begin()
	{
		active = true;
		start();
	}
	
	@Override
	public void onFinish() 
	{
		active = false;
		visible = !visible;
		
		if (Main.phase == ButtonAction.REDEAL)
		{
			for (int i = 0; i < 5; i++)
			{
				if (!Main.heldFlags[i])
				{
					if (visible)
						Main.holdLabels[i].setVisibility(View.VISIBLE);
					else
						Main.holdLabels[i].setVisibility(View.INVISIBLE);
				}
			}
		}
				
		m.holdBlinkTimer.begin();	
	}

	@Override
	public void onTick(long millisUntilFinished){}

}
