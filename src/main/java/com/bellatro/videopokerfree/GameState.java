/*
 * Holds the saved game as static fields that the rest of the app reads and writes directly. load
 * fills them from the private "vp" SharedPreferences file and save writes them back, each under a
 * key named after its field; Main.bet and the ScoreHistory lists travel in the same file. Until
 * load runs, the fields keep their declared defaults. reset changes only memory, so a save must
 * follow for it to last.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved game: bankroll, Main.bet, identity, location, settings and statistics. load
 * and save keep every field, and ScoreHistory, in one SharedPreferences file.
 */
final class GameState {

    /** The starting bankroll, also what NoMoneyButtonListener grants. */
    static final long START_CREDITS = 5000;

    static long credits = START_CREDITS;
    static String playerName = "";
    /** The id the rank server returned on registration; 0 when not registered. */
    static int playerId;
    static String country = "", region = "", city = "";
    /** Name, location and score last sent to the rank server. */
    static String lastPlayerName = "", lastCountry = "", lastRegion = "", lastCity = "";
    static long lastScore;

    static int languageIndex, currencyIndex, backgroundChoice, cardBackIndex, deckStyle;
    static String customBackgroundUri = "";
    static boolean playSounds = true;
    static boolean basicGroupExpanded, advancedGroupExpanded;
    /** True until the first-time view has been shown. */
    static boolean pendingStartupDialog = true;
    static boolean autoPostRank, shareDisabled, rankingRedirected, leaderboardBlocked;
    static int state;

    static int winCount, totalWinnings, gamesPlayed;
    /** Times each award 1..15 was earned; slot 0 is unused. */
    static final int[] awardCounts = new int[16];
    static long lastBonusTime;

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app; every load and save uses the same
        // file name.
        return context.getSharedPreferences("vp", Context.MODE_PRIVATE);
    }

    static void load(Context context) {
        SharedPreferences p = prefs(context);
        // Each default applies when its key is missing, as on a first run: the starting bankroll
        // and, next, a bet of 1.
        credits = p.getLong("credits", START_CREDITS);
        // Main.bet lives in Main but is stored here, so loading also sets the bet.
        Main.bet = p.getInt("bet", 1);
        playerName = p.getString("playerName", "");
        playerId = p.getInt("playerId", 0);
        country = p.getString("country", "");
        region = p.getString("region", "");
        city = p.getString("city", "");
        lastPlayerName = p.getString("lastPlayerName", "");
        lastCountry = p.getString("lastCountry", "");
        lastRegion = p.getString("lastRegion", "");
        lastCity = p.getString("lastCity", "");
        lastScore = p.getLong("lastScore", 0);
        languageIndex = p.getInt("languageIndex", 0);
        currencyIndex = p.getInt("currencyIndex", 0);
        backgroundChoice = p.getInt("backgroundChoice", 0);
        cardBackIndex = p.getInt("cardBackIndex", 0);
        deckStyle = p.getInt("deckStyle", 0);
        customBackgroundUri = p.getString("customBackgroundUri", "");
        playSounds = p.getBoolean("playSounds", true);
        basicGroupExpanded = p.getBoolean("basicGroupExpanded", false);
        advancedGroupExpanded = p.getBoolean("advancedGroupExpanded", false);
        pendingStartupDialog = p.getBoolean("pendingStartupDialog", true);
        autoPostRank = p.getBoolean("autoPostRank", false);
        shareDisabled = p.getBoolean("shareDisabled", false);
        rankingRedirected = p.getBoolean("rankingRedirected", false);
        leaderboardBlocked = p.getBoolean("leaderboardBlocked", false);
        state = p.getInt("state", 0);
        winCount = p.getInt("winCount", 0);
        totalWinnings = p.getInt("totalWinnings", 0);
        gamesPlayed = p.getInt("gamesPlayed", 0);
        // Starts at 1 because slot 0 is never stored; load leaves it as it was.
        for (int i = 1; i < awardCounts.length; i++)
            awardCounts[i] = p.getInt("award" + i, 0);
        lastBonusTime = p.getLong("lastBonusTime", 0);
        // The score histories are kept as serialized text inside the same file.
        ScoreHistory.loadScores(p.getString("scores", ""));
        ScoreHistory.loadRanks(p.getString("ranks", ""));
    }

    static void save(Context context) {
        // Every value goes into one editor and is written together by apply.
        SharedPreferences.Editor e = prefs(context).edit();
        e.putLong("credits", credits);
        e.putInt("bet", Main.bet);
        e.putString("playerName", playerName);
        e.putInt("playerId", playerId);
        e.putString("country", country);
        e.putString("region", region);
        e.putString("city", city);
        e.putString("lastPlayerName", lastPlayerName);
        e.putString("lastCountry", lastCountry);
        e.putString("lastRegion", lastRegion);
        e.putString("lastCity", lastCity);
        e.putLong("lastScore", lastScore);
        e.putInt("languageIndex", languageIndex);
        e.putInt("currencyIndex", currencyIndex);
        e.putInt("backgroundChoice", backgroundChoice);
        e.putInt("cardBackIndex", cardBackIndex);
        e.putInt("deckStyle", deckStyle);
        e.putString("customBackgroundUri", customBackgroundUri);
        e.putBoolean("playSounds", playSounds);
        e.putBoolean("basicGroupExpanded", basicGroupExpanded);
        e.putBoolean("advancedGroupExpanded", advancedGroupExpanded);
        e.putBoolean("pendingStartupDialog", pendingStartupDialog);
        e.putBoolean("autoPostRank", autoPostRank);
        e.putBoolean("shareDisabled", shareDisabled);
        e.putBoolean("rankingRedirected", rankingRedirected);
        e.putBoolean("leaderboardBlocked", leaderboardBlocked);
        e.putInt("state", state);
        e.putInt("winCount", winCount);
        e.putInt("totalWinnings", totalWinnings);
        e.putInt("gamesPlayed", gamesPlayed);
        for (int i = 1; i < awardCounts.length; i++)
            e.putInt("award" + i, awardCounts[i]);
        e.putLong("lastBonusTime", lastBonusTime);
        e.putString("scores", ScoreHistory.serializeScores());
        e.putString("ranks", ScoreHistory.serializeRanks());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after sees the new values.
        e.apply();
    }

    /**
     * Settings RESET: the starting bankroll, no statistics, awards or score history. Settings,
     * name, location, the rank server id and the daily bonus time are kept (a reset must not pay
     * a second daily bonus on the same day).
     */
    static void reset() {
        credits = START_CREDITS;
        winCount = 0;
        totalWinnings = 0;
        gamesPlayed = 0;
        // Clears slot 0 too, although load and save skip it.
        for (int i = 0; i < awardCounts.length; i++) awardCounts[i] = 0;
        // Loading empty text clears both histories.
        ScoreHistory.loadScores("");
        // Main.bet is not touched, so after a reset the bet keeps its previous value next to the
        // starting bankroll.
        ScoreHistory.loadRanks("");
    }
}
