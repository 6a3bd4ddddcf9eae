/*
 * Handles the Done tap on the score-entry overlay. A code that ScoreCodec recognizes restores
 * player id, name and possibly credits. In every case the entry queued under 24 is then run.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

final class ScoreEntryDoneListener implements View.OnClickListener {
	ScoreEntryDoneListener(TextView recoveryText, Activity activity) {
		this.recoveryText = recoveryText;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ScoreCodec.findSavedScore(recoveryText.getText().toString())) {
			// Credits are replaced only when lower than score plus level; e.g. credits 50, score
			// 80 and level 5 give 80 credits.
			if (GameState.credits < ScoreCodec.score + ScoreCodec.level) {
				GameState.credits = (int)ScoreCodec.score;
			}
			GameState.playerId = ScoreCodec.hands;
			GameState.playerName = ScoreCodec.playerName;
			Main.updateBetAndCredit();
		}
		PendingViewQueue.runPendingFor(activity, 24);
	}

	final TextView recoveryText;
	final Activity activity;
}
