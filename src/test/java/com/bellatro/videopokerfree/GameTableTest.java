/*
 * Plays the game through Main's views under Robolectric, choosing hands by seeding Main.random.
 * cards rebuilds the deal from a seed, seedFor searches for a seed whose cards fit a predicate,
 * and shape, nothing and pairRank classify those cards. Each test then taps Deal, the cards, the
 * bet controls, the menus and the options list. It checks texts, drawables, credits, the message
 * log and static GameState fields. AppTest's setup runs first, then table, so every test starts at
 * the table with today's daily bonus counted as paid.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

/** The game table as a player uses it: every tap goes through Main's own views. */
public class GameTableTest extends AppTest {
    /**
     * Both arrays are indexed by table slot 0..4, so slot i's face is CARD_IDS[i] and its hold
     * label LABEL_IDS[i].
     */
    static final int[] CARD_IDS = { R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5 };
    static final int[] LABEL_IDS = { R.id.held1, R.id.held2, R.id.held3, R.id.held4, R.id.held5 };
    /**
     * Indexed by code % 13, so code 0 is an ace, 9 a ten and 12 a king; name adds the suit from
     * code / 13.
     */
    static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
    /** Seeds for Main.random: no pair dealt nor drawn; three of a kind dealt, a pair drawn to it. */
    static final long NOTHING = seedFor(10, c -> nothing(c, 0) && nothing(c, 5));
    /**
     * Seven cards suffice here because the two slots outside the three of a kind are refilled from
     * cards 5 and 6, which must share a rank; NOTHING needs ten because nothing is held and all
     * five draws come from cards 5..9.
     */
    static final long FULL_HOUSE = seedFor(7, c -> shape(c, 0).equals("311") && c[5] % 13 == c[6] % 13);
    String cur;

    @Before
    public void table() {
        click(R.id.BackFTV);
        // Today's daily bonus counts as paid (its own test clears it).
        GameState.lastBonusTime = System.currentTimeMillis();
        main.refreshBoard();
        // Read once here, and used to build every expected credit, bet and win text.
        cur = LocaleHelper.currencySymbol();
    }

    /** The cards Main.drawCard deals after Main.random.setSeed(seed), as codes 0..51. */
    static int[] cards(long seed, int n) {
        Random r = new Random(seed);
        boolean[] used = new boolean[52];
        int[] c = new int[n];
        for (int i = 0; i < n; ) {
            // A Java remainder keeps the sign, so it lies in -51..51 and abs maps it to 0..51; for
            // example, nextInt() of -105 gives -1 and card 1.
            int k = Math.abs(r.nextInt() % 52);
            // A repeated code is skipped without being counted; this must match Main.drawCard's
            // own handling, or every later card differs from what the game deals.
            if (!used[k]) {
                used[k] = true;
                c[i++] = k;
            }
        }
        return c;
    }

    static long seedFor(int n, Predicate<int[]> wanted) {
        // The search starts at seed 0 and has no bound, and NOTHING and FULL_HOUSE run it in
        // static initialisers, so a predicate that no seed meets would hang class loading.
        for (long s = 0; ; s++) {
            if (wanted.test(cards(s, n))) return s;
        }
    }

    /** How many cards share each rank, most first: "311" three of a kind, "32" full house. */
    static String shape(int[] c, int from) {
        int[] count = new int[13];
        // For K K K 4 9 the sorted counts end 1, 1, 3 and are read from the top while positive,
        // giving "311"; two pair gives "221" and a full house "32".
        for (int i = from; i < from + 5; i++) count[c[i] % 13]++;
        Arrays.sort(count);
        StringBuilder sb = new StringBuilder();
        for (int i = 12; i >= 0 && count[i] > 0; i--) sb.append(count[i]);
        return sb.toString();
    }

    /** Five ranks, no flush, no straight. */
    static boolean nothing(int[] c, int from) {
        int[] r = new int[5];
        boolean flush = true;
        for (int i = 0; i < 5; i++) {
            r[i] = c[from + i] % 13;
            // Each suit (code / 13) is compared with the first card's, so flush stays true only
            // when all five suits match.
            flush &= c[from + i] / 13 == c[from] / 13;
        }
        Arrays.sort(r);
        // With five distinct ranks (ace 0), a span of 4 is a straight, such as A to 5 as 0..4; the
        // ace-high one, A, 10, J, Q, K, is the listed 0, 9, 10, 11, 12.
        boolean straight = r[4] - r[0] == 4 || Arrays.equals(r, new int[] { 0, 9, 10, 11, 12 });
        return shape(c, from).equals("11111") && !flush && !straight;
    }

    /** The rank (code % 13) of the first pair among the five cards from. */
    static int pairRank(int[] c, int from) {
        // Pairs are scanned in slot order, so with two pairs the one whose first card comes
        // earlier wins; -1 means no pair.
        for (int i = from; i < from + 5; i++)
            for (int j = i + 1; j < from + 5; j++) if (c[i] % 13 == c[j] % 13) return c[i] % 13;
        return -1;
    }

    /** Deal, then draw (holding what the deal pre-held). */
    void play(long seed) {
        Main.random.setSeed(seed);
        // The first click deals and the second draws, keeping what Main held after the deal; the
        // hand is then over but the table not yet cleared.
        click(R.id.deal);
        click(R.id.deal);
    }

    static String name(int code) {
        // For example, code 22 gives RANKS[9] and suit index 1: "10♣".
        return RANKS[code % 13] + "♠♣♦♥".charAt(code / 13);
    }

    int face(int card) {
        // getCreatedFromResId gives the drawable resource the image view was set from, so faces
        // are compared as resource ids.
        return shadowOf(((ImageView) main.findViewById(CARD_IDS[card])).getDrawable()).getCreatedFromResId();
    }

    /** A finger lifted at the card's centre (Main.onTouchEvent toggles its hold). */
    void tap(int card) {
        Rect r = new Rect();
        main.findViewById(CARD_IDS[card]).getGlobalVisibleRect(r);
        // The touch goes to the decor view at global coordinates, so it travels the normal
        // dispatch path down to the card.
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // recycle returns the event to its pool, and idle then runs whatever the touch posted.
        e.recycle();
        idle();
    }

    @Test
    public void dealHoldDrawPaysFullHouse() {
        long seed = FULL_HOUSE;
        int[] c = cards(seed, 7);
        Main.random.setSeed(seed);
        main.findViewById(R.id.deal).performClick();
        // The faces turn up one after another, each after two 175 ms flip halves.
        long[] at = new long[5];
        // One looper task at a time, at most 5000, so the moment each face appears can be
        // recorded; meanwhile every slot not yet turned must still show cardback3.
        for (int shown = 0, k = 0; shown < 5 && k < 5000; k++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (face(shown) == CardImages.standardCardIds[c[shown]]) at[shown++] = SystemClock.uptimeMillis();
            for (int i = shown; i < 5; i++) assertEquals(R.drawable.cardback3, face(i));
        }
        for (int i = 1; i < 5; i++) assertTrue(at[i] - at[i - 1] >= 350);
        idle();
        // The three of a kind is held already; a tap toggles a card's hold.
        int trips = c[0] % 13 == c[1] % 13 || c[0] % 13 == c[2] % 13 ? c[0] % 13 : c[1] % 13;
        int free = -1;
        for (int i = 0; i < 5; i++) {
            boolean held = c[i] % 13 == trips;
            // free is the first slot outside the three of a kind, used to check that a tap toggles
            // HOLD to HELD and back.
            if (!held && free < 0) free = i;
            assertEquals(held ? "HELD" : "HOLD", text(LABEL_IDS[i]));
        }
        tap(free);
        assertEquals("HELD", text(LABEL_IDS[free]));
        tap(free);
        assertEquals("HOLD", text(LABEL_IDS[free]));

        click(R.id.deal);
        int[] hand = c.clone();
        // The expected hand refills the slots outside the three of a kind left to right with cards
        // 5 and 6.
        for (int i = 0, next = 5; i < 5; i++) {
            if (c[i] % 13 != trips) hand[i] = c[next++];
        }
        for (int i = 0; i < 5; i++) assertEquals(CardImages.standardCardIds[hand[i]], face(i));
        StringBuilder line = new StringBuilder("You won " + cur + "9 with Full House ");
        // The expected log names the three of a kind first and then the pair, each in slot order
        // and joined by ", ", and the trailing separator is cut off next.
        for (int r : new int[] { trips, c[5] % 13 }) {
            for (int i = 0; i < 5; i++) if (hand[i] % 13 == r) line.append(name(hand[i])).append(", ");
        }
        String won = line.substring(0, line.length() - 2) + "\n";
        // Full house pays 9 for bet 1 (credits: 5000, the ten-game bonus 10 at deal, +9, -1 next bet),
        // and is a new award, shown first.
        assertEquals("Award : Full House", text(R.id.winText));
        assertTrue(shown(R.id.winText));
        assertEquals("Credit " + cur + "5,018", text(R.id.credit));
        assertEquals(main.getString(R.string.play), text(R.id.deal));
        SpriteState chip = null;
        // The last active, visible sprite is taken as the chip; after 4100 ms its y must have
        // grown and the award text must have given way to the win amount.
        for (SpriteState s : SpriteView.sprites) if (s.active && s.visible) chip = s;
        int top = chip.y;
        run(4100);
        assertEquals("WIN " + cur + "9", text(R.id.winText));
        assertTrue(chip.y > top);
        // Menu item 5 opens the commentary view, whose text must end with the win line and then
        // the award line.
        shadowOf(main).clickMenuItem(5);
        assertTrue(text(R.id.commentary).endsWith(won + "Award of Full House\n"));
        click(R.id.Back);

        // Next clears the table, Deal starts the next hand.
        click(R.id.deal);
        assertEquals("Deal", text(R.id.deal));
        assertTrue(shown(R.id.betplus) && shown(R.id.raisebar));
        for (int i = 0; i < 5; i++) assertEquals(R.drawable.cardback3, face(i));
        // seed + 1 gives a fresh deal, and its five faces are checked against cards(seed + 1, 5).
        Main.random.setSeed(seed + 1);
        click(R.id.deal);
        int[] d = cards(seed + 1, 5);
        for (int i = 0; i < 5; i++) assertEquals(CardImages.standardCardIds[d[i]], face(i));
    }

    @Test
    public void losingHandsPayNothing() {
        // No pair, then a pair of tens, the highest below jacks (nothing held at the deal, five drawn).
        long lowPair = seedFor(10, c -> nothing(c, 0) && shape(c, 5).equals("2111") && pairRank(c, 5) == 9);
        String log = MessageLog.getLog();
        // Credits: 5000 plus the ten-game bonus of 10, minus the next bet of 1, gives 5,009; the
        // second lost hand only takes its bet, leaving 5,008.
        play(NOTHING);
        run(4100);
        assertEquals(0, Main.handRank);
        assertFalse(shown(R.id.winText));
        assertEquals("Credit " + cur + "5,009", text(R.id.credit));
        click(R.id.deal);
        play(lowPair);
        run(4100);
        // evaluate still scores the tens as a pair (2), but a handRank of 0 means no pay.
        assertEquals(2, HandEvaluator.evaluate());
        assertEquals(0, Main.handRank);
        assertFalse(shown(R.id.winText));
        assertEquals("Credit " + cur + "5,008", text(R.id.credit));
        // Comparing the whole log with its starting value proves that losing hands add no line.
        assertEquals(log, MessageLog.getLog());
    }

    /** The texts the pay table draws. */
    static List<String> payTable() {
        List<String> drawn = new ArrayList<>();
        // A Canvas whose drawText only records the string captures the pay table's texts in draw
        // order without rendering anything.
        Main.scoreBoardView.draw(new Canvas(Bitmap.createBitmap(200, 136,
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                drawn.add(t);
            }
        });
        return drawn;
    }

    void drag(View bar, float part) {
        // The point sits at the given fraction of the track between the paddings, so 0.95 lands
        // near the bar's top value.
        float x = bar.getPaddingLeft() + part * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    @Test
    public void betMovesCreditsAndScalesPayTable() {
        View plus = main.findViewById(R.id.betplus);
        touch(plus, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("Bet " + cur + "2", text(R.id.bet));
        assertEquals("Credit " + cur + "4,999", text(R.id.credit));
        // Held down: again after 400 ms, then every 100 ms, until the finger lifts.
        run(650);
        // By the lift, the press has stepped the bet from 1 to 2 at once, to 3 at 400 ms, to 4 at
        // 500 and to 5 at 600, so holding for 650 ms gives at least 5.
        touch(plus, MotionEvent.ACTION_UP, 5, 5);
        int held = Main.bet;
        // The 500 ms after the lift must add no step, which the label check that follows confirms.
        run(500);
        assertTrue(held >= 5);
        assertEquals("Bet " + cur + held, text(R.id.bet));
        View minus = main.findViewById(R.id.betminus);
        // A press that a parent cancels ends the repeat as a lift does: one step down.
        touch(minus, MotionEvent.ACTION_DOWN, 5, 5);
        touch(minus, MotionEvent.ACTION_CANCEL, 5, 5);
        run(1000);
        assertEquals("Bet " + cur + (held - 1), text(R.id.bet));
        // Credit plus bet stays 5001 throughout; with a bet of 4 the credit is 4,997.
        assertEquals("Credit " + cur + String.format("%,d", 5001 - held + 1), text(R.id.credit));
        int b = held - 1;
        // Pay rows scale with the bet b; for b = 4 they read 3,200, 200, 100, 36, 24, 16, 12, 8
        // and 4.
        assertEquals(Arrays.asList(String.format("%,d", 800 * b), "" + 50 * b, "" + 25 * b, "" + 9 * b, "" + 6 * b,
                "" + 4 * b, "" + 3 * b, "" + 2 * b, "" + b), payTable().subList(0, 9));

        SeekBar bar = (SeekBar) main.findViewById(R.id.raisebar);
        drag(bar, 0.95f);
        int bet = bar.getProgress();
        // The bar's progress is the bet, so a drag to 95% must give more than 4000 and less than
        // 5001.
        assertTrue(bet > 4000 && bet < 5001);
        assertEquals("Bet " + cur + String.format("%,d", bet), text(R.id.bet));
        assertEquals("Credit " + cur + String.format("%,d", 5001 - bet), text(R.id.credit));
        assertEquals(String.format("%,d", 50 * bet), payTable().get(1));
        // A lost hand leaves less than the bet (after the ten-game bonus of 10): the bet drops to 1.
        play(NOTHING);
        // Trace: credits become 5001 - bet + 10, which is below the bet, so the bet drops to 1 and
        // that 1 is taken, leaving 5001 - bet + 9; the top pay row is back at 800.
        assertEquals("Bet " + cur + "1", text(R.id.bet));
        assertEquals("Credit " + cur + String.format("%,d", 5001 - bet + 10 - 1), text(R.id.credit));
        assertEquals("800", payTable().get(0));
    }

    /** A seed whose first number gives the daily bonus draw r (0..999). */
    static long bonusSeed(int r) {
        // Only the first nextInt of each seed is tried, reduced as abs(x % 1000) to 0..999, and
        // the search has no bound.
        for (long s = 0; ; s++) if (Math.abs(new Random(s).nextInt() % 1000) == r) return s;
    }

    @Test
    public void dealPaysDailyThenTenGameBonus() {
        // No bonus paid yet: the first Deal pays today's (r 995: 2000), and no ten-game bonus with it.
        GameState.lastBonusTime = 0;
        Main.random.setSeed(bonusSeed(995));
        click(R.id.deal);
        assertEquals("Daily bonus " + cur + "2000", text(R.id.winText));
        assertTrue(shown(R.id.winText));
        // 5000 plus 2000: the bet is already out of the credit and no next bet has been taken yet,
        // giving 7,000.
        assertEquals("Credit " + cur + "7,000", text(R.id.credit));
        // Later deals the same day: nothing until games played is a multiple of ten.
        for (int game = 1; game < 10; game++) {
            click(R.id.deal);
            click(R.id.deal);
            String credit = text(R.id.credit);
            click(R.id.deal);
            assertEquals(credit, text(R.id.credit));
        }
        click(R.id.deal);
        click(R.id.deal);
        long credits = GameState.credits;
        // The deal that brings gamesPlayed to 10 pays 10 on top of the credit noted after the
        // clear.
        click(R.id.deal);
        assertEquals(10, GameState.gamesPlayed);
        assertEquals("Bonus " + cur + "10", text(R.id.winText));
        assertEquals(credits + 10, GameState.credits);
        assertEquals("Credit " + cur + String.format("%,d", credits + 10), text(R.id.credit));
    }

    @Test
    public void dailyBonusTable() {
        // Each r is paired with the pay at the same index; for example, r 999 pays 100000 and r
        // 150 pays 20.
        int[] r = { 999, 998, 990, 980, 960, 870, 750, 650, 500, 350, 150 };
        int[] pays = { 100000, 2000, 1000, 200, 160, 120, 100, 80, 60, 40, 20 };
        for (int i = 0; i < r.length; i++) {
            // Zeroing lastBonusTime makes each round's first deal count as today's first; the two
            // clicks after it draw and clear to get back to Deal.
            GameState.lastBonusTime = 0;
            long credits = GameState.credits;
            Main.random.setSeed(bonusSeed(r[i]));
            click(R.id.deal);
            assertEquals("Daily bonus " + cur + pays[i], text(R.id.winText));
            assertEquals(credits + pays[i], GameState.credits);
            click(R.id.deal);
            click(R.id.deal);
        }
    }

    @Test
    public void outOfCreditsGrantsFiveThousand() {
        // One lost hand (with the ten-game bonus of game 0), then all credits on the bet and lost.
        play(NOTHING);
        // Clears the lost hand so the bet controls show; at this point the credit is 5,009 and the
        // bet 1.
        click(R.id.deal);
        drag(main.findViewById(R.id.raisebar), 0.99f);
        View plus = main.findViewById(R.id.betplus);
        touch(plus, MotionEvent.ACTION_DOWN, 5, 5);
        // Holding for 500 ms plus 100 ms per remaining credit gives enough repeats to move every
        // credit into the bet, which stops at 5,010.
        run(500 + 100 * GameState.credits);
        touch(plus, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("Credit " + cur + "0", text(R.id.credit));
        assertEquals("Bet " + cur + "5,010", text(R.id.bet));
        // Losing the whole bet opens the no-money view; done removes it and restores 5,000 credits
        // with a bet of 1.
        play(NOTHING);
        assertTrue(shown(R.id.nomoneyview));
        assertEquals(main.getString(R.string.moneyadvice), text(R.id.text));
        click(R.id.done);
        assertNull(main.findViewById(R.id.nomoneyview));
        assertEquals("Credit " + cur + "5,000", text(R.id.credit));
        assertEquals("Bet " + cur + "1", text(R.id.bet));
    }

    @Test
    public void tenthGameEarnsAnAward() {
        // Pair rank 0 is aces and 10..12 are J, Q and K, so the draw ends as a paying pair worth 1
        // at a bet of 1.
        long jacks = seedFor(10, c -> nothing(c, 0) && shape(c, 5).equals("2111") && (pairRank(c, 5) == 0
                || pairRank(c, 5) >= 10));
        // Nine lost games leave gamesPlayed at 9 with no awards, so the tenth game earns the 10
        // Games award.
        for (int game = 0; game < 9; game++) {
            play(NOTHING);
            click(R.id.deal);
        }
        assertEquals(0, Arrays.stream(GameState.awardCounts).sum());
        play(jacks);
        assertEquals("Award : 10 Games", text(R.id.winText));
        assertTrue(shown(R.id.winText));
        StringBuilder pair = new StringBuilder();
        int[] c = cards(jacks, 10);
        // The pair's cards come from the draw, cards 5..9, and are joined in slot order as in the
        // game's log.
        for (int i = 5; i < 10; i++) if (c[i] % 13 == pairRank(c, 5)) pair.append(", ").append(name(c[i]));
        assertTrue(MessageLog.getLog().endsWith("You won " + cur + "1 with Pair " + pair.substring(2)
                + "\nAward of 10 Games\n"));
        run(4100);
        assertEquals("WIN " + cur + "1", text(R.id.winText));
        // Menu item 2 shows the awards text, which starts with the games played and then the
        // single award.
        shadowOf(main).clickMenuItem(2);
        assertTrue(text(R.id.awards_text).startsWith("Games played: 10\n10 Games * x1\n"));
        click(R.id.Back);
    }

    @Test
    public void awardTrackerCountsHandsAndMilestones() {
        // Hands of rank 4..10 earn awards 1..7; two pair and less none.
        assertEquals(0, AwardTracker.check(3, 2));
        for (int rank = 4; rank <= 10; rank++) assertEquals(rank - 3, AwardTracker.check(rank, 1));
        // Each call counts one game: after the nine calls so far the tenth returns the 10 Games
        // award, 8.
        assertEquals(0, AwardTracker.check(0, 0));
        assertEquals(9, GameState.gamesPlayed);
        assertEquals(8, AwardTracker.check(0, 0));
        // A hand award and a milestone together: both counted, the hand's returned.
        GameState.gamesPlayed = 49;
        // At 49 games a rank 10 hand returns 7, and the 50th game also counts award 9 without it
        // being returned.
        assertEquals(7, AwardTracker.check(10, 800));
        assertEquals(2, GameState.awardCounts[7]);
        assertEquals(1, GameState.awardCounts[9]);
        int[] milestones = { 100, 500, 1000, 5000, 10000, 50000 };
        for (int i = 0; i < milestones.length; i++) {
            GameState.gamesPlayed = milestones[i] - 1;
            // Milestone i returns 10 + i once, and the next game, one past it, returns 0.
            assertEquals(10 + i, AwardTracker.check(1, 0));
            assertEquals(0, AwardTracker.check(1, 0));
        }
    }

    @Test
    public void handEvaluatorRanksEveryHand() {
        // Five cards, then the rank and the tie-break ranks HandEvaluator gives (aces 14).
        String[] hands = { "AS KS QS JS TS 10 14", "5H 4H 3H 2H AH 9 5", "9C 9D 9H 9S 2C 8 9 2",
            "4C 4D KH KS KC 7 13 4", "AD 9D 5D 3D 2D 6 14 9 5 3 2", "AC 2D 3H 4S 5C 5 5", "TC JD QH KS AC 5 14",
            "7C 7D 7H KS 2C 4 7 13 2", "4C 4D 9H 9S KC 3 9 4 13", "JC JD 9H 5S 2C 2 11 9 5 2",
            "AC JD 9H 5S 2C 1 14 11 9 5 2" };
        // Each entry holds five cards, then the expected rank, then the tie-break ranks; ranks run
        // from 10 for the first hand down to 1, "T" is a ten, and the ace-low straight flush and
        // straight both break ties on 5.
        for (String h : hands) {
            String[] p = h.split(" ");
            for (int i = 0; i < 5; i++) {
                // Ranks become 1..13 with the ace as 1, and suits 1..4 in the order S, C, D, H;
                // "KH" gives rank 13 and suit 4.
                Main.cardRanks[i] = (byte) ("A23456789TJQK".indexOf(p[i].charAt(0)) + 1);
                Main.cardSuits[i] = (byte) ("SCDH".indexOf(p[i].charAt(1)) + 1);
            }
            assertEquals(h, Integer.parseInt(p[5]), HandEvaluator.evaluate());
            // For example, "4C 4D KH KS KC 7 13 4" is a full house (7) whose tie-break ranks are
            // the kings, 13, and then the fours, 4.
            for (int i = 6; i < p.length; i++) assertEquals(h, Integer.parseInt(p[i]), HandEvaluator.highCards[i - 6]);
        }
    }

    @Test
    public void stateSurvivesRestart() {
        // A name, a place and a card back, a won hand (full house: 5,018 credits, an award), then bet 5.
        shadowOf(main).clickMenuItem(3);
        type(R.id.yourname, "Ann");
        type(R.id.country, "France");
        type(R.id.region, "Brittany");
        type(R.id.town, "Rennes");
        ((Spinner) main.findViewById(R.id.cardbackspin)).setSelection(1);
        idle();
        click(R.id.Back);
        play(FULL_HOUSE);
        click(R.id.deal);
        // Four taps on plus raise the bet from 1 to 5 and take 4 from 5,018, giving the 5,014
        // checked after the restart.
        for (int i = 0; i < 4; i++) {
            touch(main.findViewById(R.id.betplus), MotionEvent.ACTION_DOWN, 5, 5);
            touch(main.findViewById(R.id.betplus), MotionEvent.ACTION_UP, 5, 5);
        }
        String scores = ScoreHistory.serializeScores();
        // The old activity goes through pause, stop and destroy before the static state below is
        // wiped.
        controller.pause().stop().destroy();
        // A new process: nothing left in memory.
        GameState.reset();
        Main.bet = 1;
        GameState.playerName = GameState.country = GameState.region = GameState.city = "";
        GameState.cardBackIndex = 0;
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        idle();
        assertEquals("Bet " + cur + "5", text(R.id.bet));
        assertEquals("Credit " + cur + "5,014", text(R.id.credit));
        // A bet of 5 scales the top pay row from 800 to 4,000.
        assertEquals("4,000", payTable().get(0));
        // Spinner position 1 shows cardback2 on the face-down cards.
        assertEquals(R.drawable.cardback2, face(0));
        assertEquals(scores, ScoreHistory.serializeScores());
        shadowOf(main).clickMenuItem(3);
        assertEquals(Arrays.asList("Ann", "France", "Brittany", "Rennes"), Arrays.asList(text(R.id.yourname),
                text(R.id.country), text(R.id.region), text(R.id.town)));
        assertEquals(1, ((Spinner) main.findViewById(R.id.cardbackspin)).getSelectedItemPosition());
        click(R.id.Back);
        shadowOf(main).clickMenuItem(2);
        assertTrue(text(R.id.awards_text).startsWith("Games played: 1\nFull House * x1\n"));
        click(R.id.Back);
        // option(1, 1) reaches the stats dialog through the options list, and its message is
        // StatsPopup's four lines.
        option(1, 1);
        AlertDialog stats = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Games played: 1\nHands won: 1\nTotal winnings: " + cur + "9\nCredit " + cur + "5,014",
                shadowOf(stats).getMessage().toString());
    }

    void backKey() {
        // Down and then up, as the hardware key sends them, followed by idle to run what the key
        // posted.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backClosesOverlayAndRecreateShowsItAgain() {
        shadowOf(main).clickMenuItem(5);
        assertTrue(shown(R.id.commentaryview));
        backKey();
        assertNull(main.findViewById(R.id.commentaryview));
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(3);
        // recreate rebuilds the activity from its saved state, and the settings view must be shown
        // again on the new instance.
        controller.recreate();
        main = controller.get();
        assertTrue(shown(R.id.settingsview));
        backKey();
        assertNull(main.findViewById(R.id.settingsview));
        // With no overlay left, Back leaves the game.
        backKey();
        assertTrue(main.isFinishing());
    }

    @Test
    public void houseAdOpensItsMarketPageAndHidesUnderOverlays() {
        View ad = main.findViewById(R.id.ad);
        // The welcome view hid it; the next Draw shows it again.
        assertFalse(ad.isShown());
        play(NOTHING);
        assertTrue(ad.isShown());
        ViewGroup banner = (ViewGroup) ((ViewGroup) ad).getChildAt(0);
        String app = ((TextView) banner.getChildAt(1)).getText().toString();
        // The shown app name is matched against AdTables.adNameIds to find the index whose icon
        // and package the banner must use.
        int i = 0;
        while (!main.getString(AdTables.adNameIds[i]).equals(app)) i++;
        ImageView icon = (ImageView) banner.getChildAt(0);
        assertEquals(AdTables.adIconIds[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the activities started earlier, so the next one read is the one the banner click
        // started.
        while (started.getNextStartedActivity() != null) { }
        banner.performClick();
        assertEquals("market://details?id=" + AdTables.adPackageNames[i],
                started.getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(3);
        assertFalse(ad.isShown());
        click(R.id.Back);
    }

    @Test
    public void settingsLocateTheNearestTableCity() {
        Location near = new Location(LocationManager.GPS_PROVIDER);
        near.setLatitude(45.70);
        near.setLongitude(4.90);
        // A GPS fix is in place, but without location permission the settings fields must stay
        // empty.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, near);
        // Without permission nothing is filled in.
        shadowOf(main).clickMenuItem(3);
        assertEquals("", text(R.id.country) + text(R.id.region) + text(R.id.town));
        click(R.id.Back);
        assertEquals("", GameState.country + GameState.region + GameState.city);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(main).clickMenuItem(3);
        assertEquals(Arrays.asList("France", "Rhone-Alpes", "Lyon"), Arrays.asList(text(R.id.country),
                text(R.id.region), text(R.id.town)));
        click(R.id.Back);
        assertEquals("Lyon", GameState.city);
        // A nonzero id shows that LocationData knows the country name that was filled in.
        assertNotEquals(0, LocationData.getCountryId(GameState.country));
        // An emptied town is looked up again: a fix in Seoul.
        shadowOf(main).clickMenuItem(3);
        // With the town emptied, opening the settings again looks up the location anew, and the
        // new fix in Seoul must fill all three fields.
        type(R.id.town, "");
        click(R.id.Back);
        near.setLatitude(37.57);
        near.setLongitude(126.98);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, near);
        shadowOf(main).clickMenuItem(3);
        assertEquals(Arrays.asList("South Korea", "Seoul", "Seoul"), Arrays.asList(text(R.id.country),
                text(R.id.region), text(R.id.town)));
        click(R.id.Back);
    }

    @Test
    public void objectWrapperFromBinder() {
        // The assertions fix three cases of the static a: null gives null, an instance of b comes
        // back as itself, and a plain Binder comes back as a c whose asBinder returns that Binder.
        assertNull(com.google.android.gms.a.b.a(null));
        com.google.android.gms.a.b local = new com.google.android.gms.a.b();
        assertSame(local, com.google.android.gms.a.b.a(local));
        Binder remote = new Binder();
        com.google.android.gms.a.a wrapped = com.google.android.gms.a.b.a(remote);
        assertTrue(wrapped instanceof com.google.android.gms.a.c);
        assertSame(remote, wrapped.asBinder());
    }
}
