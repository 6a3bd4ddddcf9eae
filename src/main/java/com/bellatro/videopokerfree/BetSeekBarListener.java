package com.bellatro.videopokerfree;

import android.widget.SeekBar;

/**
 * Moves credits between the bankroll and Main.bet as the player drags the bet seek bar, then
 * redraws through the Main given at construction.
 */
class BetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	BetSeekBarListener(Main main) {
		this.main = main;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
		// Only user drags move credits. The bet is at least 1 and must be below credits plus bet.
		// With credits 90 and bet 10, dragging to 30 leaves credits 70 and bet 30, still 100 in
		// all; a drag to 100 is refused.
		if (fromUser) {
			if (value < 1) value = 1;
			// Credits plus bet stays the same, and this strict test leaves credits at least 1;
			// with credits 0 and bet 10 no drag is accepted.
			if (value < GameState.credits + Main.bet) {
				GameState.credits += Main.bet - value;
				Main.bet = value;
				main.refreshBoard();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

	final Main main;
}
