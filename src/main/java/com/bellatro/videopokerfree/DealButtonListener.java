/*
 * Drives the single deal button through its three phases. DEAL grants either a random daily bonus
 * or a bonus every tenth game, then deals a fresh hand. REDEAL hides the labels of unheld cards
 * and draws into the first unheld slot, or runs the deal step when none is left. NEXT clears the
 * last result and restores the betting controls. Main.canDeal gates every click and is cleared on
 * entry.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

class DealButtonListener implements View.OnClickListener {
	DealButtonListener(
		Main main,
		TextView winText,
		Activity activity,
		Button dealButton,
		Button betPlusButton,
		Button betMinusButton,
		SeekBar betSeekBar
	) {
		this.main = main;
		this.winText = winText;
		this.activity = activity;
		this.dealButton = dealButton;
		this.betPlusButton = betPlusButton;
		this.betMinusButton = betMinusButton;
		this.betSeekBar = betSeekBar;
	}

	@Override
	public void onClick(View view) {
		// Cleared before any work so repeated taps are ignored; of the three cases only NEXT sets
		// it back here.
		if (!Main.canDeal) {
			return;
		}
		Main.canDeal = false;

		switch (Main.phase) {
		case DEAL:
			Particles.updateAll();
			Main.backgroundView.invalidate();
			winText.setVisibility(View.INVISIBLE);
			if (Main.isOlderThanDay(GameState.lastBonusTime)) {
				/* Daily bonus! */
				GameState.lastBonusTime = System.currentTimeMillis();
				// r lies in 0..999; e.g. only r = 999 gives 100000, 991 to 998 give 2000, and the
				// 151 values from 0 to 150 give the minimum of 20.
				int r = Math.abs(Main.random.nextInt() % 1000);
				if (r == 999) {
					main.bonusTimer.amount = 100000;
				} else if (r > 990) {
					main.bonusTimer.amount = 2000;
				} else if (r > 980) {
					main.bonusTimer.amount = 1000;
				} else if (r > 960) {
					main.bonusTimer.amount = 200;
				} else if (r > 870) {
					main.bonusTimer.amount = 160;
				} else if (r > 750) {
					main.bonusTimer.amount = 120;
				} else if (r > 650) {
					main.bonusTimer.amount = 100;
				} else if (r > 500) {
					main.bonusTimer.amount = 80;
				} else if (r > 350) {
					main.bonusTimer.amount = 60;
				} else if (r > 150) {
					main.bonusTimer.amount = 40;
				} else {
					main.bonusTimer.amount = 20;
				}
				main.bonusTimer.prefix = StringUtils.getString(R.string.dailybonus);
				main.bonusTimer.show();
				GameState.credits += main.bonusTimer.amount;
				// The bet was already taken out of credits, so the raise ceiling is credits plus
				// the current bet.
				main.updateRaiseMax(GameState.credits + Main.bet);
			} else {
				/* Games played multiple of 10, give bonus */
				if (GameState.gamesPlayed % 10 == 0) {
					// Reached only when no daily bonus was given; a games-played count of zero
					// also matches.
					main.bonusTimer.amount = 10;
					main.bonusTimer.prefix = StringUtils.getString(R.string.bonus);
					main.bonusTimer.show();
					GameState.credits += main.bonusTimer.amount;
					main.updateRaiseMax(GameState.credits + Main.bet);
				}
			}

			Main.updateBetAndCredit();
			Main.hideBetButtons(activity);
			main.dealNewHand();
			break;
		case REDEAL:
			main.holdBlinkTimer.cancel();
			for (int i = 0; i < 5; i++) {
				if (!Main.heldFlags[i]) {
					Main.holdLabels[i].setVisibility(View.INVISIBLE);
				}
			}
			// Reset before advanceToNextActiveCard. A negative index afterwards means no unheld card is
			// left to draw, so the deal step runs instead.
			Main.currentCard = 0;
			main.advanceToNextActiveCard();
			if (Main.currentCard >= 0) {
				// Draws only into the slot that advanceToNextActiveCard chose, then shows that
				// card's image.
				Main.setCard(Main.drawCard(), Main.currentCard);
				main.setCardImage(
					Main.currentCard,
					Main.cardSuits[Main.currentCard],
					Main.cardRanks[Main.currentCard]
				);
			} else {
				main.handleDealStep(activity, 6, 0);
			}
			Main.showAd(activity);
			break;
		case NEXT:
			main.winTimer.cancel();
			for (int i = 0; i < 5; i++) {
				if (!Main.heldFlags[i]) {
					Main.holdLabels[i].setVisibility(View.INVISIBLE);
				}
			}
			// Back to betting: the result rank is cleared, the hand is reset and the bet controls
			// are shown again.
			Main.phase = ButtonAction.DEAL;
			Main.handRank = -1;
			Main.scoreBoardView.invalidate();
			main.resetHand();
			dealButton.setText(StringUtils.getString(R.string.deal));
			betPlusButton.setVisibility(View.VISIBLE);
			betMinusButton.setVisibility(View.VISIBLE);
			betSeekBar.setVisibility(View.VISIBLE);
			betSeekBar.setMax(0);
			// The bar's range covers all credits plus the bet now staked, with progress set to the
			// current bet.
			betSeekBar.setMax((int)GameState.credits + Main.bet);
			betSeekBar.setProgress(Main.bet);
			Main.canDeal = true;
		}
	}

	final Main main;
	final TextView winText;
	final Activity activity;
	final Button dealButton;
	final Button betPlusButton;
	final Button betMinusButton;
	final SeekBar betSeekBar;
}
