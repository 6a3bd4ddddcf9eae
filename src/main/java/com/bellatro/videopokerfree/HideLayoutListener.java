/*
 * Click handler that sets the given layout to GONE; SettingsDialog attaches it to the reset
 * confirmation's no button.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.LinearLayout;

final class HideLayoutListener implements View.OnClickListener
{
	final LinearLayout layout;
	
	HideLayoutListener(final LinearLayout layout)
	{
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v)
	{
		layout.setVisibility(View.GONE);		
	}

}
