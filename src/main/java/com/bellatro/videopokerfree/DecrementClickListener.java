/*
 * Lowers the bet by one and returns that credit, never going below a bet of one, then syncs the
 * seek bar and board.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.SeekBar;

class DecrementClickListener implements View.OnClickListener {
	DecrementClickListener(Main main, SeekBar bar) {
		this.main = main;
		this.seekBar = bar;
	}

	@Override
	public void onClick(View view) {
		if (Main.bet > 1) {
			Main.bet--;
			GameState.credits += 1;
			seekBar.setProgress(Main.bet);
			main.refreshBoard();
		}
	}

	final Main main;
	final SeekBar seekBar;
}
