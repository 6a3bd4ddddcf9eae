package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Random;
import java.util.function.Predicate;

/** The game table as a player uses it: every tap goes through Main's own views. */
public class GameTableTest extends AppTest {
    static final int[] CARD_IDS = { R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5 };
    static final int[] LABEL_IDS = { R.id.held1, R.id.held2, R.id.held3, R.id.held4, R.id.held5 };
    static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
    String cur;

    @Before
    public void table() {
        click(R.id.BackFTV);
        // Static table state outlives a test; today's daily bonus counts as paid (its own test clears it).
        Main.bet = 1;
        Main.phase = ButtonAction.DEAL;
        Main.canDeal = true;
        GameState.lastBonusTime = System.currentTimeMillis();
        main.refreshBoard();
        cur = LocaleHelper.currencySymbol();
    }

    /** The cards Main.drawCard deals after Main.random.setSeed(seed), as codes 0..51. */
    static int[] cards(long seed, int n) {
        Random r = new Random(seed);
        boolean[] used = new boolean[52];
        int[] c = new int[n];
        for (int i = 0; i < n; ) {
            int k = Math.abs(r.nextInt() % 52);
            if (!used[k]) {
                used[k] = true;
                c[i++] = k;
            }
        }
        return c;
    }

    static long seedFor(int n, Predicate<int[]> wanted) {
        for (long s = 0; ; s++) {
            if (wanted.test(cards(s, n))) return s;
        }
    }

    /** How many cards share each rank, most first: "311" three of a kind, "32" full house. */
    static String shape(int[] c, int from) {
        int[] count = new int[13];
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
            flush &= c[from + i] / 13 == c[from] / 13;
        }
        Arrays.sort(r);
        boolean straight = r[4] - r[0] == 4 || Arrays.equals(r, new int[] { 0, 9, 10, 11, 12 });
        return shape(c, from).equals("11111") && !flush && !straight;
    }

    static String name(int code) {
        return RANKS[code % 13] + "♠♣♦♥".charAt(code / 13);
    }

    int face(int card) {
        return shadowOf(((ImageView) main.findViewById(CARD_IDS[card])).getDrawable()).getCreatedFromResId();
    }

    /** A finger lifted at the card's centre (Main.onTouchEvent toggles its hold). */
    void tap(int card) {
        Rect r = new Rect();
        main.findViewById(CARD_IDS[card]).getGlobalVisibleRect(r);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    @Test
    public void dealHoldDrawPaysFullHouse() {
        // A deal of three of a kind whose two drawn cards make a pair: a full house.
        long seed = seedFor(7, c -> shape(c, 0).equals("311") && c[5] % 13 == c[6] % 13);
        int[] c = cards(seed, 7);
        Main.random.setSeed(seed);
        main.findViewById(R.id.deal).performClick();
        // The faces turn up one after another, each after two 175 ms flip halves.
        long[] at = new long[5];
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
            if (!held && free < 0) free = i;
            assertEquals(held ? "HELD" : "HOLD", text(LABEL_IDS[i]));
        }
        tap(free);
        assertEquals("HELD", text(LABEL_IDS[free]));
        tap(free);
        assertEquals("HOLD", text(LABEL_IDS[free]));

        click(R.id.deal);
        int[] hand = c.clone();
        for (int i = 0, next = 5; i < 5; i++) {
            if (c[i] % 13 != trips) hand[i] = c[next++];
        }
        for (int i = 0; i < 5; i++) assertEquals(CardImages.standardCardIds[hand[i]], face(i));
        StringBuilder line = new StringBuilder("You won " + cur + "9 with Full House ");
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
        for (SpriteState s : SpriteView.sprites) if (s.active && s.visible) chip = s;
        int top = chip.y;
        run(4100);
        assertEquals("WIN " + cur + "9", text(R.id.winText));
        assertTrue(chip.y > top);
        shadowOf(main).clickMenuItem(5);
        assertTrue(text(R.id.commentary).endsWith(won + "Award of Full House\n"));
        click(R.id.Back);

        // Next clears the table, Deal starts the next hand.
        click(R.id.deal);
        assertEquals("Deal", text(R.id.deal));
        assertTrue(shown(R.id.betplus) && shown(R.id.raisebar));
        for (int i = 0; i < 5; i++) assertEquals(R.drawable.cardback3, face(i));
        Main.random.setSeed(seed + 1);
        click(R.id.deal);
        int[] d = cards(seed + 1, 5);
        for (int i = 0; i < 5; i++) assertEquals(CardImages.standardCardIds[d[i]], face(i));
    }
}
