/*
 * Blinks the win text. Each finish toggles visible, shows or hides winText to match, then starts
 * m.winTimer. Ticks do nothing, so the blink period is the start time.
 */
package com.bellatro.videopokerfree;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class WinBlinkTimer extends CountDownTimer
{
	final Main m;
	boolean visible = false;
	boolean active = false;
	
	WinBlinkTimer(Main m, long startTime, long interval) 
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
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);
		
		if (visible)
			t.setVisibility(View.VISIBLE);
		else
			t.setVisibility(View.INVISIBLE);
			
		m.winTimer.begin();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

}
