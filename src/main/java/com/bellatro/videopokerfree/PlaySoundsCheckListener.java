/*
 * On each click, copies the check state into GameState.playSounds; it reads the box passed at
 * construction, not the clicked view v.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.CheckBox;

final class PlaySoundsCheckListener implements View.OnClickListener
{
	final CheckBox checkBox;

	PlaySoundsCheckListener(final CheckBox checkBox)
	{
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v)
	{
		GameState.playSounds = checkBox.isChecked();	
	}
}
