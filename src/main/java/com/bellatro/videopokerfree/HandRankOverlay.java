/*
 * Shows and removes the hand-rank overlay. showHandRank first registers a HandRankDismissal with
 * PendingViewQueue under key 20, and builds nothing if that add returns false. Otherwise it
 * inflates the layout into the fullroot frame, inserts a freshly sized HandRankingView, and wires
 * the Back and instructions buttons. hideHandRank, reached through that dismissal, clears the
 * overlay's parent container.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class HandRankOverlay {

	static void showHandRank(Activity act) {

		if (PendingViewQueue.add(20, 0, 10, new HandRankDismissal(act)) == false)
			return;

		final FrameLayout fl = (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fullroot);
		final ViewGroup vg = (ViewGroup) Main.layoutInflater.inflate(R.layout.handrankview, fl);
		final Context ctx = StringUtils.getContext();
		final HandRankingView hrv = new HandRankingView(ctx);
		final LinearLayout ll = (LinearLayout) vg.findViewById(R.id.HandRankCanvasRoot);
		hrv.invalidateSize();
		ll.addView(hrv);

		// The checkbox may be absent from this layout; when it is present it is hidden, so this
		// overlay never offers the don't-show-again choice.
		final CheckBox cb = (CheckBox) vg.findViewById(R.id.dont_show_again);
		if (cb != null)
			cb.setVisibility(View.GONE);

		((Button) vg.findViewById(R.id.Back)).setOnClickListener(new HandRankBackListener(act));
		((Button) vg.findViewById(R.id.instructions)).setOnClickListener(new HandRankInstructionsListener(act));
	}

	static void hideHandRank(Activity act) {

		if (act == null)
			return;

		final RelativeLayout rl = (RelativeLayout) act.findViewById(R.id.handrankview);
		if (rl != null) {
			final ViewGroup vg = (ViewGroup) rl.getParent();
			// Removes every child of the overlay's parent, so anything else held in that container
			// is removed along with the overlay.
			vg.removeAllViews();
		}
	}
}
