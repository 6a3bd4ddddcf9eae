/*
 * Builds one dialog text of four label-and-count lines joined by newlines, with the currency
 * symbol before the winnings and credit amounts only. The table test expects, after one hand won
 * for 9, "Games played: 1", "Hands won: 1", "Total winnings: " with the symbol and 9, and "Credit
 * " with the symbol and 5,014.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * The "stats" entry of the options list (view 16): games played, hands won, total winnings and
 * credits.
 */
final class StatsPopup {
    static void show(Activity activity) {
        String money = LocaleHelper.currencySymbol();
        AlertDialogs.show("", StringUtils.getString(R.string.stats),
            StringUtils.getString(R.string.gamesplayed) + " " + StringUtils.formatCount(GameState.gamesPlayed) + "\n"
            + StringUtils.getString(R.string.handswon) + " " + StringUtils.formatCount(GameState.winCount) + "\n"
            + StringUtils.getString(R.string.totalwinnings) + " " + money + StringUtils.formatCount(GameState.totalWinnings) + "\n"
            + StringUtils.getString(R.string.credit) + " " + money + StringUtils.formatCount(GameState.credits));
    }
}
