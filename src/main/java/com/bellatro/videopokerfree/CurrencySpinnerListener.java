/*
 * Stores the currency spinner's position in GameState.currencyIndex. On a change, if
 * ActivityHolder yields a non-null activity, it calls Main.updateBetAndCredit.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;

final class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (GameState.currencyIndex != position)
		{
			GameState.currencyIndex = position;
			// The cast assumes the held activity is a Main.
			final Main main = (Main) ActivityHolder.get().get();
			if (main != null)
				Main.updateBetAndCredit();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		//nothing
	}
}
