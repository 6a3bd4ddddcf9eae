package com.bellatro.videopokerfree;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class WinMessageTimer extends CountDownTimer
{
	final Main m;
	int alpha = 255;
	long winAmount = 0;
	boolean active = false;
	
	WinMessageTimer(Main m, long startTime, long interval) 
	{
		super(startTime, interval);
		this.m = m;
	}
	
	/**
	 * The award line stays shown and fades while the ticks run; the win line replaces it on finish.
	 */
	void show()
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);
		t.setVisibility(View.VISIBLE);
		
		alpha = 0xFF;
		active = true;
		start();		
	}
	
	@Override
	public void onFinish() 
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);
		t.setVisibility(View.INVISIBLE);
		
        t.setVisibility(View.VISIBLE);
        // Final line uses the formatted winAmount in opaque green. winTimer starts only after it
        // is set.
        t.setText(StringUtils.getString(R.string.WIN) + " " + LocaleHelper.currencySymbol() + StringUtils.formatCount(winAmount));
        t.setTextColor(Color.GREEN);
        active = false;
        m.winTimer.begin();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		TextView t = (TextView) ActivityHolder.get().get().findViewById(R.id.winText);

		// Green text whose alpha drops each tick
	    t.setTextColor((alpha * 0x01000000) - 0xFF0100);
		
		// Same colour math as WinTextFadeTimer: alpha 255 yields 0xFE00FF00, and each tick takes 6
		// off.
		alpha -= 6;
	}

}
