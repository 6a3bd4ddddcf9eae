/*
 * Back-button handler for the instructions overlay; calls PendingViewQueue.runPendingFor with key
 * 33, the key showInstructions registers.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class InstructionsBackListener implements View.OnClickListener {

	final Activity activity;

	InstructionsBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		PendingViewQueue.runPendingFor(activity, 33);
	}
}
