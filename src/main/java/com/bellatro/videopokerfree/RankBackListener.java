/*
 * Routes a Back click to PendingViewQueue.runPendingFor with the activity fixed at construction.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Listener for the "Back" button of the R.layout.rankview view.
 */
final class RankBackListener implements View.OnClickListener {
	final Activity activity;

	RankBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.runPendingFor(activity, 9);
	}
}
