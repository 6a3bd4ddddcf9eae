/*
 * Callback that showInstructions queues under key 33; invoking it removes the instructions overlay
 * from its activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class InstructionsDismissal implements ActionCallback {

	final Activity activity;

	InstructionsDismissal(Activity activity) {

		this.activity = activity;
	}

	@Override
	public void invoke() {

		InstructionsOverlay.hideInstructions(activity);
	}
}
