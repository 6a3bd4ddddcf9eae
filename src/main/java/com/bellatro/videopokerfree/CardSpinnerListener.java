/*
 * Copies the deck-style spinner's selected position into GameState.deckStyle when it differs from
 * the stored value; clearing the selection is ignored.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;

final class CardSpinnerListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (GameState.deckStyle != position)
			GameState.deckStyle = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		//nothing
	}
}
