/*
 * Shows the no-money panel in the root frame layout through the pending view queue and removes it
 * when its queued callback runs.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class NoMoneyView
{
	static void showNoMoney(Activity activity)
	{
		// Do nothing if this view is already displayed.
		
		if (PendingViewQueue.add(25, 0, 12, new RemoveNoMoneyCallback(activity)))
		{
			Window w = activity.getWindow();
			View decor = w.getDecorView();
			View cc = decor.findViewById(android.R.id.content);
			FrameLayout full = (FrameLayout) cc.findViewById(R.id.fullroot);
			
			// Given a root, inflate attaches the layout to full and returns full, so the lookups
			// below search the whole frame.
			ViewGroup nomoney = (ViewGroup) Main.layoutInflater.inflate(R.layout.nomoney, full);
		
			// Set the message text.
			TextView text = (TextView) nomoney.findViewById(R.id.text);
			text.setText(StringUtils.getString(R.string.moneyadvice));
			
			// Set the button listeners.
			Button done = (Button) nomoney.findViewById(R.id.done);
			done.setOnClickListener(new NoMoneyButtonListener(activity));
		}
	}
	
	static void hideNoMoney(Activity activity)
	{
		// With a null activity, or with the panel absent, nothing is removed.
		if (activity != null)
		{
			final LinearLayout nomoneyview = (LinearLayout) activity.findViewById(R.id.nomoneyview);
		
			if (nomoneyview != null)
			{
				ViewGroup g = (ViewGroup) nomoneyview.getParent();
				// This clears every child of the panel's parent, not only the panel.
				g.removeAllViews();
			}
		}	
	}	
}
