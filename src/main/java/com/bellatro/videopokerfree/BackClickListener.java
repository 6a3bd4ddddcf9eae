package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Listener for the "Back" button of the R.layout.rankview view.
 */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.runPendingFor(activity, 9);
	}
}
