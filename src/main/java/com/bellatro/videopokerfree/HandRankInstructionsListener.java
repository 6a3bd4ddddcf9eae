/*
 * Instructions-button handler on the hand-rank overlay; calls PendingViewQueue.flushAndDispatch
 * with key 33, the key showInstructions registers.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class HandRankInstructionsListener implements View.OnClickListener {

	final Activity activity;

	HandRankInstructionsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		PendingViewQueue.flushAndDispatch(activity, 33);
	}
}
