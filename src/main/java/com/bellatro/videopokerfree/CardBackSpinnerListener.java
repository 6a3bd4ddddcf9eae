/*
 * Copies the card-back spinner's selected position into GameState.cardBackIndex, writing only when
 * it differs; clearing the selection changes nothing.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;

final class CardBackSpinnerListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (GameState.cardBackIndex != position)
			GameState.cardBackIndex = position;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		//nothing
	}
}
