package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Listener for the "Share" button in the ranking view.
 */
final class ShareClickListener implements View.OnClickListener {
	final Activity activity;

	ShareClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.runPendingFor(activity, 9);
		Main.shareOrRate(activity);
	}
}
