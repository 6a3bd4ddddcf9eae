/*
 * Opening side of the ranking view: uses queue id 9 with flushAndDispatch, the same id
 * RankBackListener passes to runPendingFor.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Bound to one activity; a click hands it with queue id 9 to flushAndDispatch.
 */
final class RankButtonListener implements View.OnClickListener {
	RankButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PendingViewQueue.flushAndDispatch(activity, 9);
	}

	final Activity activity;
}
