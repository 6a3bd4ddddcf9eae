/*
 * Click handler that makes the given layout VISIBLE; SettingsDialog uses it so the reset button
 * reveals the confirmation row.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.LinearLayout;

final class ShowLayoutListener implements View.OnClickListener
{
	final LinearLayout layout;
	
	ShowLayoutListener(final LinearLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		layout.setVisibility(View.VISIBLE);
	}
}
