/*
 * Queued action that closes the score-entry overlay for its stored activity when it is invoked.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class ScoreEntryDismissCallback implements ActionCallback {
	ScoreEntryDismissCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void invoke() {
		ScoreEntryDialog.dismissScoreEntry(activity);
	}

	final Activity activity;
}
