/*
 * Shows a win line made of prefix, currency symbol and amount. It fades the green text over the
 * countdown ticks, then hides the line and resets its colour to solid green.
 */
package com.bellatro.videopokerfree;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class WinTextFadeTimer extends CountDownTimer
{
	final Main m;
	int amount = 0;
	boolean active = false;
	
	WinTextFadeTimer(Main m, long startTime, long interval) 
	{
		super(startTime, interval);
		this.m = m;
	}
	
	boolean showing = false;
	int alpha = 255;
	String prefix = "";
	
	void show()
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);
		t.setVisibility(View.VISIBLE);
		showing = true;
		
		alpha = 0xFF;
		
		// The amount is printed with Integer.toString, without grouping.
		t.setText(prefix + " " + LocaleHelper.currencySymbol() + Integer.toString(amount));
		active = true;
		start();		
	}
	
	@Override
	public void onFinish() 
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);
		t.setVisibility(View.INVISIBLE);
		showing = false;
		// Restoring solid green means the next show starts opaque until its first tick changes the
		// colour.
		t.setTextColor(Color.GREEN);
		active = false;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);

		// Green text whose alpha drops each tick
	    t.setTextColor((alpha * 0x01000000) - 0xFF0100);
		
		// With alpha 255 the colour set above is 0xFE00FF00, an alpha byte of 254 and pure green.
		// The next tick uses 249, which gives 0xF800FF00.
		alpha -= 6;
	}

}
