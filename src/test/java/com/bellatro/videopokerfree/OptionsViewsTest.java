/*
 * Exercises the options screen's statistics dialog, commentary log, progress chart, score-code
 * save and load, outbound links and the day-by-day history, mostly through static state in
 * GameState, MessageLog and ScoreHistory. Most tests call start first to reset the deal phase and
 * drain recorded intents. They then seed Main.random so the hands played repeat exactly, and use
 * playUntilWin to deal until the win counter moves. Views are checked by rendering them to bitmaps
 * or reading their colour spans. Started intents are popped one at a time, so each assertion sees
 * the intent its own click caused.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The options list's stats, commentary, progress, save/load score and links. */
public class OptionsViewsTest extends AppTest {

    /** Closes the welcome view, drops the splash start from the started intents, ends any hand left by another test. */
    void start() {
        // The static phase and canDeal outlive a test, so they are reset before the Deal button is
        // used.
        Main.phase = ButtonAction.DEAL;
        Main.canDeal = true;
        click(R.id.BackFTV);
        // getNextStartedActivity removes one intent per call and returns null once none are left,
        // so the empty loop drains them all.
        while (started() != null) { }
    }

    Intent started() {
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    /** Plays hands with the Deal button (deal, draw, next) until one is won; returns the hands played. */
    int playUntilWin() {
        int wins = GameState.winCount, hands = 0;
        // Short-circuit evaluation skips hands++ as soon as winCount moves, so hands equals the
        // number of passes; after 40 losing passes the assertion below fails.
        while (GameState.winCount == wins && hands++ < 40) {
            for (int i = 0; i < 2; i++) {
                // Each hand is two clicks, each followed by 1500 ms of simulated time, then a
                // third click that moves to the next hand.
                click(R.id.deal);
                run(1500);
            }
            click(R.id.deal);
        }
        assertTrue(GameState.winCount > wins);
        return hands;
    }

    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void statsShowGamesWinsWinningsAndCredits() {
        start();
        // A fixed seed makes the dealt cards, and so the number of hands until the first win, the
        // same on every run.
        Main.random.setSeed(6);
        int hands = playUntilWin();
        option(1, 1);
        // The last line must equal the credit label exactly, so the dialog and the main screen
        // show credits in one format.
        assertEquals("Games played: " + hands + "\nHands won: 1\nTotal winnings: $" + GameState.totalWinnings
            + "\n" + text(R.id.credit), dialogMessage());
        assertTrue(GameState.totalWinnings > 0);
    }

    @Test
    public void commentaryShowsColouredLogAndEmailsIt() {
        start();
        // MessageLog is a static ring; resetting its head, wrap flag and lines keeps earlier
        // tests' wins out of the text.
        MessageLog.head = 0;
        MessageLog.wrapped = false;
        Arrays.fill(MessageLog.lines, null);
        Main.random.setSeed(7);
        playUntilWin();
        option(1, 2);
        Spanned log = (Spanned) ((TextView) main.findViewById(R.id.commentary)).getText();
        String s = log.toString();
        // Exactly one line is expected because the log was emptied and play stops at the first
        // win.
        assertTrue(s, s.matches("You won \\$\\d+ with .*\n"));
        int symbols = 0;
        for (int i = 0; i < s.length(); i++) {
            // The string holds spade, club, diamond and heart in that order, so indices 0 and 1
            // are black suits and 2 and 3 red ones; each symbol must carry exactly one colour
            // span.
            int suit = "\u2660\u2663\u2666\u2665".indexOf(s.charAt(i));
            if (suit < 0) continue;
            symbols++;
            ForegroundColorSpan[] spans = log.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(suit < 2 ? Color.BLACK : Color.RED, spans[0].getForegroundColor());
        }
        assertTrue(symbols >= 2);
        click(R.id.Email);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Video Poker Commentary", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body must be the same text as the one shown, without its spans.
        assertEquals(s, mail.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.Back);
        // Back removes the commentary view from the hierarchy rather than hiding it.
        assertNull(main.findViewById(R.id.commentaryview));
    }

    /** Whether the chart draws its marker colour at a point of its 800 x 640 design space. */
    static boolean marker(View chart, int x, int y) {
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        // Scales the design point by (size - 5) / design size: on an 805 by 645 view the point
        // 740, 61 reads pixel 740, 61, and on a 405 by 325 view it reads pixel 370, 31 (30.5
        // rounded up).
        return b.getPixel(Math.round(x * (b.getWidth() - 5) / 800f), Math.round(y * (b.getHeight() - 5) / 640f)) == 0xffff5800;
    }

    @Test
    public void progressChartsScoresAndByTheSpinnerWorldRanks() {
        start();
        // Mode 0 charts credits; the spinner switches the chart to ranks further down.
        ScoreHistory.chartMode = 0;
        // Yesterday 4000 credits and world rank 3, today rank 10; today's win records the score.
        String yesterday = new SimpleDateFormat("ddMMyy").format(new Date(System.currentTimeMillis() - 86400000L));
        ScoreHistory.loadScores("4000,-4000,-4000,-4000,-4000,-4000,-4000," + yesterday + ",");
        ScoreHistory.loadRanks("10,-7,");
        Main.random.setSeed(6);
        // The win records today's score, which pushes the loaded day one slot to the left.
        playUntilWin();
        option(1, 3);
        View chart = ((ViewGroup) main.findViewById(R.id.progressview).findViewById(R.id.GridCanvas)).getChildAt(0);
        // Scores: today's higher one top right, yesterday's at the bottom one slot left.
        assertTrue(marker(chart, 740, 61));
        assertTrue(marker(chart, 630, 560));
        // Nothing may be drawn where the rank chart puts today's point, so the rank series is not
        // drawn alongside the scores.
        assertFalse(marker(chart, 740, 517));
        Spinner spinner = (Spinner) main.findViewById(R.id.progressspin);
        // Selecting the second spinner entry redraws the same chart view with ranks; idle lets the
        // selection listener run.
        spinner.setSelection(1);
        idle();
        assertEquals("World Ranking", spinner.getSelectedItem());
        // Ranks: the better (lower) older one at the top, today's 10 low at the right.
        assertTrue(marker(chart, 740, 517));
        assertTrue(marker(chart, 630, 80));
        // The top-right score point must be gone, so the ranks replaced the scores rather than
        // overlaying them.
        assertFalse(marker(chart, 740, 61));
    }

    @Test
    public void saveScoreCodeLoadsBackCreditsIdAndName() {
        start();
        // These distinct values let a restore be told apart from the reset values set below.
        GameState.credits = 7000;
        GameState.playerId = 42;
        GameState.playerName = "Ann";
        option(1, 5);
        String saved = dialogMessage();
        // (?s) lets .* cross the message's line breaks, and the code is the hex run in angle
        // brackets on its last line.
        assertTrue(saved, saved.matches("(?s)Keep a copy.*\n<[0-9a-f]+>"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        GameState.credits = 100;
        GameState.playerId = 0;
        GameState.playerName = "";
        // A bracketed hex run that is not a valid code must leave everything as it was; the
        // expected string ends in a space because the name stays empty.
        loadScore("no code <0123abcd> here");
        assertEquals("100 0 ", GameState.credits + " " + GameState.playerId + " " + GameState.playerName);
        // The whole message is pasted with extra text in front, so the code must be found inside
        // it.
        loadScore("Saved: " + saved);
        assertEquals("7000 42 Ann", GameState.credits + " " + GameState.playerId + " " + GameState.playerName);
        // Loading also refreshes the credit label, with a grouping separator in the thousands.
        assertEquals("Credit " + LocaleHelper.currencySymbol() + "7,000", text(R.id.credit));
    }

    void loadScore(String pasted) {
        option(1, 6);
        ((EditText) main.findViewById(R.id.edittextwin)).setText(pasted);
        click(R.id.done);
        // The load view is removed once done is tapped, whether or not a code was found.
        assertNull(main.findViewById(R.id.load_score));
    }

    Intent assertStarted(String action, String uri) {
        Intent intent = started();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
        return intent;
    }

    @Test
    public void linksStartTheirIntentsAndOnlyLogAMissingHandler() {
        // Drains the intents from start-up; the welcome view is still open here.
        while (started() != null) { }
        click(R.id.More);
        assertStarted(Intent.ACTION_VIEW, "http://www.cardgames.example/privacy.html");

        // No app for any of them: each failure is only logged.
        shadowOf(main.getApplication()).checkActivities(true);
        click(R.id.More);
        click(R.id.BackFTV);
        option(1, 4);
        option(0, 7);
        option(0, 8);
        option(0, 9);
        shadowOf(main).clickMenuItem(13);
        shadowOf(main).clickMenuItem(7);
        assertNull(started());
        // The seven failures are logged as four entries under one tag and three under the other,
        // and none of them is recorded as started.
        assertEquals(4, ShadowLog.getLogsForTag("PT").size());
        assertEquals(3, ShadowLog.getLogsForTag("VP").size());

        // Started intents are recorded again from here on.
        shadowOf(main.getApplication()).checkActivities(false);
        option(1, 4);
        assertStarted(Intent.ACTION_VIEW, "http://www.cardgames.example/");
        option(0, 7);
        assertStarted(Intent.ACTION_VIEW, "market://details?id=com.bellatro.videopokerfree");
        option(0, 8);
        assertEquals("Video Poker v1.0 Feedback",
            assertStarted(Intent.ACTION_SENDTO, "mailto:contact@vendor.example").getStringExtra(Intent.EXTRA_SUBJECT));
        option(0, 9);
        assertStarted(Intent.ACTION_VIEW, "market://search?q=pub:%22Bellatro%20Ltd%22");
        shadowOf(main).clickMenuItem(6);
        assertStarted(Intent.ACTION_VIEW, "http://www.cardgames.example/");
        shadowOf(main).clickMenuItem(13);
        assertStarted(Intent.ACTION_SENDTO, "mailto:feedback@mail.example");

        // The store follows the version's end: ".1" Amazon, ".2" SlideMe when its app is there.
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        info.versionName = "1.0.1";
        // recreate builds a new Main that reads the changed version name again, so main must be
        // reassigned.
        controller.recreate();
        main = controller.get();
        option(0, 7);
        assertStarted(Intent.ACTION_VIEW, "http://www.amazon.com/gp/mas/dl/android?p=com.bellatro.videopokerfree");
        option(0, 9);
        assertStarted(Intent.ACTION_VIEW, "http://www.amazon.com/gp/mas/dl/android?p=com.bellatro.klondikefree&showAll=1");
        info.versionName = "1.0.2";
        PackageInfo sam = new PackageInfo();
        sam.packageName = "com.slideme.sam.manager";
        // Registering a package with that name makes the package manager report it as installed,
        // which selects the sam: search URI for the publisher entry.
        shadowOf(main.getPackageManager()).installPackage(sam);
        controller.recreate();
        main = controller.get();
        option(0, 9);
        assertStarted(Intent.ACTION_VIEW, "sam://search?pub:%22Bellatro%22");
    }

    @Test
    public void recoveryCodeIsFoundAmongOtherTextAndNeverLowersCredits() {
        start();
        // A valid code whose credits, 3000, are below the 9000 set further down.
        String code = ScoreCodec.encodeScore(3000, 0, 7, "Bo", 1L);
        // Swapping the last character between 0 and 1 always changes it, and findSavedScore must
        // then reject the code.
        String tampered = code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0");
        assertFalse(ScoreCodec.findSavedScore("<" + tampered + ">"));
        GameState.credits = 9000;
        // The bad code comes first, so the search must skip it and go on to the valid one; that
        // code restores the id and name, but its 3000 credits do not replace the higher 9000.
        loadScore("<" + tampered + "> and <" + code + ">");
        assertEquals("9000 7 Bo", GameState.credits + " " + GameState.playerId + " " + GameState.playerName);
    }

    @Test
    public void historyKeepsBestOfTheDayShiftsOnANewDayAndIsSaved() {
        ScoreHistory.loadScores("");
        ScoreHistory.loadRanks("");
        // Three scores on one day keep only the best, 6000; of the ranks, the zero does not win
        // and 8, the best of the rest, is kept.
        for (long score : new long[] { 5000, 4000, 6000 }) ScoreHistory.recordScore(score);
        for (int rank : new int[] { 0, 10, 12, 8 }) ScoreHistory.recordRank(rank);
        // Backdating today's entry by one day makes the next record start a new day.
        ScoreHistory.scoreDates[0] = new Date(System.currentTimeMillis() - 86400000L);
        // On the new day 100 takes slot 0 and the earlier best shifts to slot 1, even though the
        // earlier best is higher.
        ScoreHistory.recordScore(100);
        GameState.save(main);
        ScoreHistory.loadScores("");
        // Clearing both series between save and load shows the values come back from the saved
        // state.
        ScoreHistory.loadRanks("");
        GameState.load(main);
        assertEquals("[100, 6000, 0, 0, 0, 0, 0] [8, 0, 0, 0, 0, 0, 0]",
            Arrays.toString(ScoreHistory.scores) + " " + Arrays.toString(ScoreHistory.ranks));
        // A lower score on the same day leaves the day's best in place.
        ScoreHistory.recordScore(50);
        assertEquals(100, ScoreHistory.scores[0]);
        assertEquals(6000, ScoreHistory.scores[1]);
    }

    @Test
    public void commentaryFromTheMenuColoursEveryLineAfterTheLogWraps() {
        start();
        MessageLog.head = 0;
        MessageLog.wrapped = false;
        // The 205 wins alternate between one club for even i and a diamond plus a heart for odd i.
        for (int i = 0; i < 205; i++) MessageLog.addWin(i, i % 2 == 0 ? "A\u2663" : "K\u2666, 3\u2665");
        shadowOf(main).clickMenuItem(5);
        Spanned log = (Spanned) ((TextView) main.findViewById(R.id.commentary)).getText();
        // The text starts at the win for i = 5, so the log keeps the last 200 wins and the first
        // five were overwritten.
        assertTrue(log.toString().startsWith("You won $5 with K\u2666, 3\u2665\nYou won $6 with A\u2663\n"));
        ForegroundColorSpan[] spans = log.getSpans(0, log.length(), ForegroundColorSpan.class);
        // Wins 5 to 204 are 100 odd ones with two symbols and 100 even ones with one, giving 300
        // spans.
        assertEquals(300, spans.length);
        for (ForegroundColorSpan span : spans) {
            char suit = log.charAt(log.getSpanStart(span));
            assertEquals(suit == '\u2663' ? Color.BLACK : Color.RED, span.getForegroundColor());
            assertTrue(suit == '\u2663' || suit == '\u2666' || suit == '\u2665');
        }
    }
}
