/*
 * Callback that showHandRank queues under key 20; invoking it removes the hand-rank overlay from
 * its activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class HandRankDismissal implements ActionCallback {

	final Activity activity;

	HandRankDismissal(Activity activity) {

		this.activity = activity;
	}

	@Override
	public void invoke() {

		HandRankOverlay.hideHandRank(activity);
	}
}
