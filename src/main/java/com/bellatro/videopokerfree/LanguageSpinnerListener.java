/*
 * Saves the language spinner's position to GameState.languageIndex. The locale is applied later,
 * when SettingsDialog.onSettingsClosed sees that the index changed.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;

final class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (GameState.languageIndex != position)
		{
			GameState.languageIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		//nothing
	}	
}
