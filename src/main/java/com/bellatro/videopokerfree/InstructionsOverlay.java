/*
 * Shows and removes the instructions overlay. showInstructions registers an InstructionsDismissal
 * under key 33 and stops if PendingViewQueue.add returns false. Otherwise it inflates the layout
 * into the fullroot frame, fills the text with the instructions string plus two newlines, and
 * wires the Back and wiki buttons.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InstructionsOverlay {

	static void showInstructions(Activity act) {

		if (PendingViewQueue.add(33, 0, 8, new InstructionsDismissal(act)) == false)
			return;

		final FrameLayout fl = (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fullroot);
		final ViewGroup vg = (ViewGroup) Main.layoutInflater.inflate(R.layout.instructionsview, fl);
		((TextView) vg.findViewById(R.id.instructions)).setText(StringUtils.getString(R.string.vp_instructions) + "\n\n");

		((Button) vg.findViewById(R.id.Back)).setOnClickListener(new InstructionsBackListener(act));

		((Button) vg.findViewById(R.id.wiki)).setOnClickListener(new WikiListener(act));
	}

	static void hideInstructions(Activity act) {

		if (act == null)
			return;

		final RelativeLayout rl = (RelativeLayout) act.findViewById(R.id.instructionsview);
		if (rl != null) {
			final ViewGroup vg = (ViewGroup) rl.getParent();
			// Clears all children of the overlay's parent, not only the overlay itself.
			vg.removeAllViews();
		}
	}
}
