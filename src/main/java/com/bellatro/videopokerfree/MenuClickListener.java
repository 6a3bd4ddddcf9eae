/*
 * On a tap, hides the ad and then opens the options overlay for the stored activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
	MenuClickListener(Main main, Activity activity) {
		this.main = main;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Main.hideAd(activity);
		OptionsMenu.showOptions(activity);
	}

	final Main main;
	final Activity activity;
}
