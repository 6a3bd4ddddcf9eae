/*
 * Moves one credit into the bet while any credit is left and the bet is below Integer.MAX_VALUE,
 * then moves the seek bar and redraws the board.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.SeekBar;

class IncrementClickListener implements View.OnClickListener {
	IncrementClickListener(Main main, SeekBar bar) {
		this.main = main;
		this.seekBar = bar;
	}

	@Override
	public void onClick(View view) {
		if (GameState.credits > 0 && Main.bet < Integer.MAX_VALUE) {
			GameState.credits -= 1;
			Main.bet++;
			seekBar.setProgress(Main.bet);
			main.refreshBoard();
		}
	}

	final Main main;
	final SeekBar seekBar;
}
