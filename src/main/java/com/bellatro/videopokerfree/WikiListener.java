/*
 * Wiki-button handler: runs the pending key-33 entry that showInstructions registers, then opens
 * the poker wiki through OptionsMenu.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class WikiListener implements View.OnClickListener {

	final Activity activity;

	WikiListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		PendingViewQueue.runPendingFor(activity, 33);
		OptionsMenu.openPokerWiki();
	}
}
