/*
 * Back-button handler for the hand-rank overlay; calls PendingViewQueue.runPendingFor with key 20,
 * the key showHandRank registers.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class HandRankBackListener implements View.OnClickListener {

	final Activity activity;

	HandRankBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		PendingViewQueue.runPendingFor(activity, 20);
	}
}
