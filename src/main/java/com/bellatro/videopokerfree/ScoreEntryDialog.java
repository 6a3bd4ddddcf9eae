/*
 * Shows and removes the score-entry overlay. showScoreEntry registers entry 24 with
 * PendingViewQueue together with a ScoreEntryDismissCallback. It inflates the layout into the
 * full-screen frame only when that registration succeeds. Its Done button hands the typed text to
 * ScoreEntryDoneListener.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ScoreEntryDialog {
	static void showScoreEntry(final Activity activity) {
		if (PendingViewQueue.add(24, 0, 10, new ScoreEntryDismissCallback(activity))) {
			View topView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			FrameLayout mainView = (FrameLayout)topView.findViewById(R.id.fullroot);
			ViewGroup loadScore = (ViewGroup)Main.layoutInflater.inflate(R.layout.load_score, mainView);

			final TextView recoveryText = (TextView)loadScore.findViewById(R.id.edittextwin);
			((Button)loadScore.findViewById(R.id.done)).setOnClickListener(new ScoreEntryDoneListener(recoveryText, activity));
		}
	}

	static void dismissScoreEntry(Activity activity) {
		if (activity != null) {
			LinearLayout view = (LinearLayout) activity.findViewById(R.id.load_score);
			if (view != null) {
				ViewGroup parent = (ViewGroup)view.getParent();
				// removeAllViews empties the whole container holding the overlay, not only the
				// overlay itself.
				parent.removeAllViews();
			}
		}
	}
}
