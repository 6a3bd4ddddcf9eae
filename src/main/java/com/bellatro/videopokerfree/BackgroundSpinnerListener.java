/*
 * Records the background picked in the settings spinner into GameState.backgroundChoice. Picking
 * position 5 also asks Main for storage permission and starts an image pick.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class BackgroundSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final Activity activity;

	BackgroundSpinnerListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (GameState.backgroundChoice != position)
		{
			GameState.backgroundChoice = position;
			// Position 5 is the last spinner entry, the custom background, so only it needs a
			// picked image.
			if (position == 5)
			{
				((Main)activity).requestStoragePermission();
				Main.pickImage(activity);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		//nothing		
	}
}
