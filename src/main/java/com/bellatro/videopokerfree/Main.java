/*
 * Runs a five-card draw video poker game on one Android screen. It deals from a 52-card deck, lets
 * the player tap cards to hold them, redraws the rest, ranks the hand, pays credits from a
 * bet-scaled table and keeps the bet, credit and hold labels current. Most game state sits in
 * static fields, so it outlives a recreated activity, while views, animations and timers are
 * rebuilt in onCreate and initViews. dealNewHand draws and animates card 0, then handleDealStep
 * takes label 2 to deal or redraw the next card and label 6 to finish a pass, evaluate the hand
 * and move phase from DEAL to REDEAL to NEXT. Taps toggle holds only while phase is REDEAL, and
 * onPause and onResume record, stop and restart whichever blink or win timer was running.
 */
package com.bellatro.videopokerfree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Main extends Activity {
    static LayoutInflater layoutInflater;
    /**
     * Base pay per hand class for a bet of one. updatePayouts multiplies each entry by bet into
     * payouts, and payoutFor reads index 0 for rank 2 up to index 8 for rank 10.
     */
    static final int[] payMultipliers = new int[] { 1, 2, 3, 4, 6, 9, 25,
            50, 800 };
    static final int[] chipImageIds = new int[] { R.drawable.chip1,
            R.drawable.chip2, R.drawable.chip3, R.drawable.chip4 };
    private static final String[] requiredPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * card5 appears three times, so indexes 4, 5 and 6 resolve to the same ImageView and get the
     * same measured center.
     */
    private static final int[] cardViewIds = new int[] { R.id.card1,
            R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card5,
            R.id.card5 };
    /**
     * Screen-coordinate centers of each card view, filled by measureCardCenters from
     * getGlobalVisibleRect and read by nearestCardIndex.
     */
    private static final int[] cardCenterX = new int[cardViewIds.length];
    private static final int[] cardCenterY = new int[cardViewIds.length];
    private static final int[] heldLabelIds = new int[] { R.id.held1,
            R.id.held2, R.id.held3, R.id.held4, R.id.held5 };
    static boolean isLargeScreen = false;
    static boolean isXLargeScreen = false;
    static GameSession session;
    /**
     * Current pay per hand class in credits: bet times the matching payMultipliers entry,
     * rewritten by updatePayouts. It starts equal to the multipliers because bet starts at 1.
     */
    static final long[] payouts = new long[] { 1, 2, 3, 4, 6, 9, 25, 50,
            800 };
    /**
     * Rank of the last evaluated hand after filtering: a pair below jacks and rank 1 are stored as
     * 0, so any value above 0 is a paying hand.
     */
    static int handRank = 0;
    static int previousHandRank = -1;
    static int heldCount = -1;
    /**
     * Index of the card being redrawn during the REDEAL pass; advanceToNextActiveCard sets it to
     * -1 when no unheld card is left.
     */
    static int currentCard = 0;
    static int bet = 1;
    /**
     * Suit (1–4) and rank (1–13) per card as decoded by setCard; resetHand sets every slot back to
     * 0.
     */
    static final byte[] cardSuits = new byte[6];
    static final byte[] cardRanks = new byte[6];
    static boolean needsRefresh = false;
    static boolean canDeal = true;
    static final Random random = new Random();
    static ScoreBoardView scoreBoardView = null;
    static SpriteView backgroundView = null;
    /**
     * Hold state per card, flipped by taps and by the auto-hold after the first deal;
     * handleDealStep skips redrawing a card whose flag is set.
     */
    static final boolean[] heldFlags = new boolean[heldLabelIds.length + 1];
    /**
     * Set by markWinningCards for the cards that form the current hand; used for the auto-hold
     * after the deal and for dimming the other cards after the draw.
     */
    static final boolean[] winningFlags = new boolean[heldLabelIds.length + 1];
    static final boolean[] wasHeld = new boolean[heldLabelIds.length + 1];
    static final Bitmap[] chipBitmaps = new Bitmap[chipImageIds.length];
    static int chipHeight = 0;
    static boolean isPortrait = true;
    static boolean languageSet = false;
    static String language;
    private static boolean shareDialogShown = false;
    /**
     * Cards dealt since the last reset, capped at 5 by setCard; initViews shows the dealt faces
     * when it is above 0 and card backs otherwise.
     */
    private static int dealtCount = 0;
    /**
     * Deal-button state: DEAL before a hand, REDEAL while holds can be chosen, NEXT once a hand is
     * settled; the label 6 step of handleDealStep advances it.
     */
    static ButtonAction phase = ButtonAction.DEAL;
    static final int[] animTargets = new int[5];
    static final boolean[] flipFirstHalf = new boolean[5];
    /**
     * Marks card codes 0–51 already dealt in the current hand so drawCard skips them; resetHand
     * clears it.
     */
    private static final boolean[] deckUsed = new boolean[52];
    static final ImageView[] cardViews = new ImageView[cardViewIds.length];
    static final TextView[] holdLabels = new TextView[heldLabelIds.length];
    final SeekBar.OnSeekBarChangeListener raiseSeekListener = new BetSeekBarListener(
            this);
    /**
     * stopTimers cancels these four timers together, and saveActiveTimer with resumeTimer records
     * one of them across a pause and restarts it.
     */
    final CardBlinkTimer holdBlinkTimer = new CardBlinkTimer(this, 400L, 200L);
    final WinBlinkTimer winTimer = new WinBlinkTimer(this, 400L, 200L);
    private final WinMessageTimer bigWinTimer = new WinMessageTimer(
            this, 4000L, 100L);
    final WinTextFadeTimer bonusTimer = new WinTextFadeTimer(this,
            4000L, 100L);
    final Camera camera = new Camera();
    /**
     * One flip animation and one listener per card slot, created by initAnimations and
     * createCardAnimations before the layout is set.
     */
    final CardAnimation[] cardAnimations = new CardAnimation[5];
    final FlipAnimationListener[] cardAnimListeners = new FlipAnimationListener[5];
    /**
     * Code of the timer running at the last pause, 0 for none and 1–4 as assigned in
     * saveActiveTimer; static, so it survives the activity being recreated.
     */
    private static int activeTimer = 0;
    private static int lastAction = 0;
    /**
     * Tracks whether the banner was last shown or hidden, so showAd and hideAd call AdBanner only
     * when the state changes.
     */
    static boolean adVisible = true;
    static int themeIndex = 0;

    static String appName() {
        return StringUtils.getString(R.string.en_vp_app_name);
    }

    /**
     * Finds the first card whose rank equals rank, returns its suit and blanks that slot to -1, so
     * the next call with the same rank returns the next matching card and -1 once none are left. A
     * rank of 14 is searched as 1, the ace value setCard stores. Example: ranks {5, 9, 5, 2, 7}
     * with rank 5 return slot 0's suit, then slot 2's, then -1.
     */
    private static int takeMatchingSuit(int rank, int[] ranks, int[] suits) {
        if (rank == 14)
            rank = 1;

        for (int i = 0; i < 5; ++i) {
            if (ranks[i] == rank) {
                int result = suits[i];
                ranks[i] = -1;
                suits[i] = -1;
                return result;
            }
        }
        return -1;
    }

    /**
     * Same consuming search keyed by suit: returns the rank of the next unused card of that suit
     * and blanks it, or -1. Five calls with a flush suit list the five flush ranks in dealt order.
     */
    private static int takeMatchingRank(int suit, int[] ranks, int[] suits) {
        for (int i = 0; i < 5; ++i) {
            if (suits[i] == suit) {
                int result = ranks[i];
                ranks[i] = -1;
                suits[i] = -1;
                return result;
            }
        }
        return -1;
    }

    /**
     * Wall-clock milliseconds since start, so a change of the device clock shifts the result and
     * can make it negative.
     */
    static long elapsedSince(long start) {
        return System.currentTimeMillis() - start;
    }

    /**
     * 86,400,000 ms is 24 × 60 × 60 × 1000, one day; exactly one day elapsed still returns false.
     */
    static boolean isOlderThanDay(long timestamp) {
        return elapsedSince(timestamp) > 86400000L;
    }

    /**
     * Makes the banner view visible and calls AdBanner.show only when the ad was hidden before; if
     * it was already visible, only the flag is rewritten. A null activity or missing view skips
     * the view work but the flag is still set.
     */
    static void showAd(Activity activity) {
        if (!adVisible) {
            if (activity != null) {
                LinearLayout banner = (LinearLayout) activity
                        .findViewById(R.id.ad);
                if (banner != null) {
                    banner.setVisibility(LinearLayout.VISIBLE);
                    AdBanner.show();
                }
            }
        }
        adVisible = true;
    }

    /**
     * Hides the banner view on every call, but calls AdBanner.hide only on a change from visible,
     * so repeated hides reach AdBanner once.
     */
    static void hideAd(Activity activity) {
        if (activity != null) {
            LinearLayout banner = (LinearLayout) activity.findViewById(R.id.ad);
            if (banner != null)
                banner.setVisibility(LinearLayout.INVISIBLE);
        }
        if (adVisible) {
            AdBanner.hide();
        }
        adVisible = false;
    }

    /**
     * Builds the rank title string followed by rank and suit names for the cards in the hand. It
     * works on copies of cardRanks and cardSuits because the take helpers blank the slots they
     * use. Ranks 10, 9 and 6 list the cards of flushSuit, rank 5 walks down from cards[0], and
     * grouped ranks repeat cards[0] and cards[1] once per card in the group. Any rank outside 2–10
     * returns an empty string.
     */
    static String handDescription(int rank, int flushSuit, int[] cards) {
        int[] tmpRanks = new int[5];
        int[] tmpSuits = new int[5];

        for (int i = 0; i < 5; ++i) {
            tmpRanks[i] = cardRanks[i];
            tmpSuits[i] = cardSuits[i];
        }

        StringBuilder sb = new StringBuilder();
        switch (rank) {
        case 10:
            sb.append(StringUtils.getString(R.string.TRF)).append(" ");
            // Consuming the copies by suit names each flush card once, in dealt order.
            for (int i = 0; i < 5; ++i) {
                sb.append(CardText.rankName(takeMatchingRank(flushSuit, tmpRanks, tmpSuits)));
                sb.append(CardText.suitName(flushSuit));
                if (i != 4)
                    sb.append(", ");
            }
            break;
        case 9:
            sb.append(StringUtils.getString(R.string.TSF)).append(" ");
            for (int i = 0; i < 5; ++i) {
                sb.append(CardText.rankName(takeMatchingRank(flushSuit, tmpRanks, tmpSuits)));
                sb.append(CardText.suitName(flushSuit));
                if (i != 4)
                    sb.append(", ");
            }
            break;
        case 8:
            sb.append(StringUtils.getString(R.string.TFK)).append(" ");
            for (int i = 0; i < 4; ++i) {
                sb.append(CardText.rankName(cards[0]));
                // The rank is cards[0] every time, while each call consumes a different card of
                // that rank, so the four calls name four different suits.
                sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
                if (i != 3)
                    sb.append(", ");
            }
            break;
        case 7:
            sb.append(StringUtils.getString(R.string.TFH)).append(" ");
            // Three cards of rank cards[0] and then two of rank cards[1]; the separator after each
            // of the first three joins the groups.
            for (int i = 0; i < 3; ++i) {
                sb.append(CardText.rankName(cards[0]));
                sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
                sb.append(", ");
            }
            for (int i = 0; i < 2; ++i) {
                sb.append(CardText.rankName(cards[1]));
                sb.append(CardText.suitName(takeMatchingSuit(cards[1], tmpRanks, tmpSuits)));
                if (i != 1)
                    sb.append(", ");
            }
            break;
        case 6:
            sb.append(StringUtils.getString(R.string.TFL)).append(" ");
            for (int i = 0; i < 5; ++i) {
                sb.append(CardText.rankName(takeMatchingRank(flushSuit, tmpRanks, tmpSuits)));
                sb.append(CardText.suitName(flushSuit));
                if (i != 4)
                    sb.append(", ");
            }
            break;
        case 5:
            sb.append(StringUtils.getString(R.string.TST)).append(" ");
            // straight: walk down from the highest rank
            for (int i = 0, startRank = cards[0]; i < 5; ++i, --startRank) {
                // Example: cards[0] = 9 names 9, 8, 7, 6, 5, each with the suit of a card of that
                // rank. Starting at 14, the ace is found through the 14-to-1 mapping and 13 down
                // to 10 follow.
                sb.append(CardText.rankName(startRank));
                sb.append(CardText.suitName(takeMatchingSuit(startRank, tmpRanks, tmpSuits)));
                if (i != 4)
                    sb.append(", ");
            }
            break;
        case 4:
            sb.append(StringUtils.getString(R.string.TTK)).append(" ");
            for (int i = 0; i < 3; ++i) {
                sb.append(CardText.rankName(cards[0]));
                sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
                if (i != 2)
                    sb.append(", ");
            }
            break;
        case 3:
            sb.append(StringUtils.getString(R.string.TTP)).append(" ");
            // Two pair: two cards of rank cards[0], then two of rank cards[1], each suit taken
            // from a different card.
            sb.append(CardText.rankName(cards[0]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
            sb.append(", ");
            sb.append(CardText.rankName(cards[0]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
            sb.append(", ");
            sb.append(CardText.rankName(cards[1]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[1], tmpRanks, tmpSuits)));
            sb.append(", ");
            sb.append(CardText.rankName(cards[1]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[1], tmpRanks, tmpSuits)));
            break;
        case 2:
            sb.append(StringUtils.getString(R.string.TPA)).append(" ");
            sb.append(CardText.rankName(cards[0]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
            sb.append(", ");
            sb.append(CardText.rankName(cards[0]));
            sb.append(CardText.suitName(takeMatchingSuit(cards[0], tmpRanks, tmpSuits)));
            break;
        }
        return sb.toString();
    }

    /**
     * Picks the back image from GameState.cardBackIndex: 0 gives cardback3, 1 gives cardback2 and
     * 2 gives cardback1; any other value leaves resId at 0.
     */
    private static void setCardBack(int index) {
        int resId = 0;
        switch (GameState.cardBackIndex) {
        case 1:
            resId = R.drawable.cardback2;
            break;
        case 2:
            resId = R.drawable.cardback1;
            break;
        case 0:
            resId = R.drawable.cardback3;
        }
        cardViews[index].setImageResource(resId);
    }

    /**
     * Sets the upper-cased text; visibility is changed only when asked, so updateHoldLabels can
     * restyle labels without showing hidden ones.
     */
    private static void setHoldLabel(TextView label, int stringRes,
            boolean updateVisibility) {
        if (updateVisibility)
            label.setVisibility(TextView.VISIBLE);
        label.setText(StringUtils.getString(stringRes).toUpperCase());
        // Green for held, yellow for the hold prompt.
        if (stringRes == R.string.held)
            label.setTextColor(Color.GREEN);
        else
            label.setTextColor(Color.YELLOW);
    }

    /**
     * Flags the first card of this rank that is not flagged yet, so n calls flag n different cards
     * of the rank; 14 is searched as ace value 1. Nothing changes if no unflagged card matches.
     */
    private static void flagCard(int rank, int[] ranks) {
        if (rank == 14)
            rank = 1;

        for (int i = 0; i < 5; ++i) {
            if (ranks[i] == rank && !winningFlags[i]) {
                winningFlags[i] = true;
                break;
            }
        }
    }

    /**
     * Clears winningFlags on a copy of cardRanks, then flags the cards that form rank. Ranks 10,
     * 9, 7, 6 and 5 flag all five cards, 8 flags four of highCards[0], 4 flags three, 3 flags two
     * of highCards[0] and two of highCards[1], 2 flags two and 1 flags one. Any other value leaves
     * every flag false.
     */
    static void markWinningCards(int rank, int[] highCards) {
        int[] tmpRanks = new int[5];
        for (int i = 0; i < 5; ++i) {
            tmpRanks[i] = cardRanks[i];
        }

        for (int i = 0; i < 5; ++i) {
            winningFlags[i] = false;
        }

        switch (rank) {
        case 10:
        case 9:
        case 6:
        case 5:
        case 7:
            for (int i = 0; i < 5; ++i) {
                winningFlags[i] = true;
            }
            break;
        case 8:
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            break;
        case 4:
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            break;
        case 3:
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[1], tmpRanks);
            flagCard(highCards[1], tmpRanks);
            break;
        case 2:
            flagCard(highCards[0], tmpRanks);
            flagCard(highCards[0], tmpRanks);
            break;
        case 1:
            // Rank 1 flags one card and falls through to the default break.
            flagCard(highCards[0], tmpRanks);
        default:
            break;
        }
    }

    /**
     * Maps rank 3 to payouts index 1 up to rank 10 to index 8; a pair pays index 0 only for a high
     * card of 11 or more. Example: bet 5 with rank 7 gives payouts[5] = 5 × 9 = 45. Rank 1, 0 or a
     * low pair returns 0.
     */
    private static long payoutFor(int rank, int highCard) {
        long payout = 0L;
        switch (rank) {
        case 2:
            // a pair pays only for jacks or better
            if (highCard >= 11)
                payout = payouts[0];
            break;
        case 3:
            payout = payouts[1];
            break;
        case 4:
            payout = payouts[2];
            break;
        case 5:
            payout = payouts[3];
            break;
        case 6:
            payout = payouts[4];
            break;
        case 7:
            payout = payouts[5];
            break;
        case 8:
            payout = payouts[6];
            break;
        case 9:
            payout = payouts[7];
            break;
        case 10:
            payout = payouts[8];
        }
        return payout;
    }

    /**
     * Opens the system image picker; request code 100 is the one onActivityResult handles to set a
     * custom background.
     */
    static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Rebuilds payouts from the current bet and redraws the score board, so scoreBoardView must
     * exist; initViews creates it before calling this.
     */
    private void updatePayouts() {
        for (int i = 0; i < payouts.length; ++i) {
            payouts[i] = (long) bet * payMultipliers[i];
        }
        scoreBoardView.invalidate();
    }

    /**
     * SeekBar.setMax takes an int, so a larger long is clamped. Example: 3,000,000,000 gives a max
     * of 2,147,483,647.
     */
    void updateRaiseMax(long maxBet) {
        Activity activity = ActivityHolder.get().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.raisebar);
        if (maxBet > Integer.MAX_VALUE)
            seekBar.setMax(Integer.MAX_VALUE);
        else
            seekBar.setMax((int) maxBet);
    }

    private boolean hasPermission(String permission) {
        // Before API 23, permissions are granted at install.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Rebuilds the language list on every onCreate, starting with LanguageList.reset(). Each entry
     * pairs a display string with a language code and an optional country code, such as zh with CN
     * or TW; the first entry has empty codes.
     */
    static void loadLanguages() {
        LanguageList.reset();
        LanguageList.add(StringUtils.getString(R.string.defaults), "", "");
        LanguageList.add(StringUtils.getString(R.string.en_chinese_simplified), "zh", "CN");
        LanguageList.add(StringUtils.getString(R.string.en_chinese_traditional), "zh", "TW");
        LanguageList.add(StringUtils.getString(R.string.en_czech), "cs", "");
        LanguageList.add(StringUtils.getString(R.string.en_danish), "da", "");
        LanguageList.add(StringUtils.getString(R.string.en_dutch), "nl", "");
        LanguageList.add(StringUtils.getString(R.string.en_english), "en", "");
        LanguageList.add(StringUtils.getString(R.string.en_finnish), "fi", "");
        LanguageList.add(StringUtils.getString(R.string.en_french), "fr", "");
        LanguageList.add(StringUtils.getString(R.string.en_german), "de", "");
        LanguageList.add(StringUtils.getString(R.string.en_indonesian), "in", "");
        LanguageList.add(StringUtils.getString(R.string.en_italian), "it", "");
        LanguageList.add(StringUtils.getString(R.string.en_japanese), "ja", "");
        LanguageList.add(StringUtils.getString(R.string.en_korean), "ko", "");
        LanguageList.add(StringUtils.getString(R.string.en_norwegian), "no", "");
        LanguageList.add(StringUtils.getString(R.string.en_polish), "pl", "");
        LanguageList.add(StringUtils.getString(R.string.en_portuguese), "pt", "");
        LanguageList.add(StringUtils.getString(R.string.en_russian), "ru", "");
        LanguageList.add(StringUtils.getString(R.string.en_spanish), "es", "");
        LanguageList.add(StringUtils.getString(R.string.en_swedish), "sv", "");
        LanguageList.add(StringUtils.getString(R.string.en_turkish), "tr", "");
    }

    static void logEvent(String eventType, String eventName) {
    }

    /**
     * Steps run in an order later steps rely on: animations exist before any card can flip,
     * setContentView comes before every findViewById, scoreBoardView exists before updatePayouts
     * invalidates it, and cardViews are filled before refreshCardImages or resetCardAlpha use
     * them.
     */
    private void initViews(Activity activity) {
        Button dealButton = null;
        Button betMinusButton = null;
        Button betPlusButton = null;
        Button optionsButton = null;
        Button rankButton = null;
        Button helpButton = null;

        TextView winTextView = null;
        SeekBar raiseSeekBar = null;

        initAnimations();
        createCardAnimations();
        setContentView(R.layout.main);

        setTitle(StringUtils.getString(R.string.en_company_name)
                + " "
                + StringUtils.getString(R.string.en_vp_app_name));

        scoreBoardView = new ScoreBoardView(this);
        LinearLayout gridCanvas = (LinearLayout) findViewById(R.id.GridCanvas);
        gridCanvas.addView(scoreBoardView);
        scoreBoardView.invalidateSize();

        backgroundView = new SpriteView(this);
        LinearLayout bgCanvas = (LinearLayout) findViewById(R.id.BackgroundCanvas);
        bgCanvas.addView(backgroundView);

        AdBanner.attach((LinearLayout) findViewById(R.id.ad));

        raiseSeekBar = (SeekBar) findViewById(R.id.raisebar);
        winTextView = (TextView) findViewById(R.id.winText);

        // updateBetAndCredit finds its views through ActivityHolder, so onCreate must have stored
        // this activity before initViews runs.
        updateBetAndCredit();

        for (int i = 0; i < cardViewIds.length; ++i) {
            cardViews[i] = (ImageView) findViewById(cardViewIds[i]);
        }

        // After recreation, dealtCount > 0 redraws the dealt faces without animation; otherwise
        // all five slots show card backs.
        if (dealtCount > 0) {
            refreshCardImages();
        } else {
            resetCardAlpha();
        }

        // Holds are cleared on each rebuild, so a recreated activity starts with no card held.
        for (int i = 0; i < heldLabelIds.length; ++i) {
            heldFlags[i] = false;
        }

        updateHoldLabels();
        updatePayouts();
        // The max is credits + bet because the next bet has already been taken from credits when a
        // hand is settled, so the slider covers everything the player holds.
        updateRaiseMax(GameState.credits + bet);

        betPlusButton = (Button) findViewById(R.id.betplus);
        betPlusButton.setOnTouchListener(new RepeatTouchListener(this, 400, 100, new IncrementClickListener(
                this, raiseSeekBar)));

        betMinusButton = (Button) findViewById(R.id.betminus);
        betMinusButton.setOnTouchListener(new RepeatTouchListener(this, 400, 100, new DecrementClickListener(this,
                raiseSeekBar)));

        dealButton = (Button) findViewById(R.id.deal);
        dealButton.setOnClickListener(new DealButtonListener(
                this,
                winTextView,
                activity,
                dealButton,
                betPlusButton,
                betMinusButton,
                raiseSeekBar));

        optionsButton = (Button) findViewById(R.id.OptionsButton);
        optionsButton.setOnClickListener(new MenuClickListener(this, activity));

        rankButton = (Button) findViewById(R.id.rank);
        rankButton.setOnClickListener(new RankingClickListener(this, activity));

        helpButton = (Button) findViewById(R.id.Help);
        helpButton.setOnClickListener(new HelpClickListener(this, activity));

        raiseSeekBar.setOnSeekBarChangeListener(raiseSeekListener);
    }

    /**
     * Gives each listener its card index and a group: 2 for cards 0–3 and 6 for card 4. These are
     * the labels handleDealStep switches on, to deal the next card or to finish the pass.
     */
    private void createCardAnimations() {
        for (int i = 0; i < 5; ++i) {
            cardAnimListeners[i] = new FlipAnimationListener(this);
            cardAnimListeners[i].index = i;
        }

        cardAnimListeners[0].group = 2;
        cardAnimListeners[1].group = 2;
        cardAnimListeners[2].group = 2;
        cardAnimListeners[3].group = 2;
        cardAnimListeners[4].group = 6;
    }

    /**
     * Redraws the faces of the first dealtCount cards without animation; the bounds checks and
     * imgId > 0 skip slots that can't be drawn.
     */
    private void refreshCardImages() {
        for (int i = 0; i < dealtCount; ++i) {
            if (i < cardViews.length && i < cardSuits.length && i < cardRanks.length) {
                int imgId = cardImageId(cardSuits[i], cardRanks[i]);
                if (imgId > 0 && cardViews[i] != null) {
                    cardViews[i].setImageResource(imgId);
                }
            }
        }
    }

    /**
     * Clears the previous hand and deck, then draws and animates only card 0; cards 1–4 come from
     * handleDealStep label 2, which deals index idx + 1.
     */
    final void dealNewHand() {
        resetHand();

        setCard(drawCard(), 0);
        setCardImage(0, cardSuits[0], cardRanks[0]);
    }

    /**
     * Reverses setCard's decoding: suit 1–4 and rank 1–13 map to offset 0–51 in the chosen deck's
     * image table. Example: suit 3, rank 2 gives (3 − 1) × 13 + 2 − 1 = 27, the code that setCard
     * decodes into those values. An unknown deckStyle falls back to the standard table.
     */
    private int cardImageId(int suit, int rank) {
        int imgId = 0;
        int deckOffset = (suit - 1) * 13 + rank - 1;

        switch (GameState.deckStyle) {
        case 0:
            imgId = CardImages.standardCardIds[deckOffset];
            break;
        case 1:
            imgId = CardImages.large1CardIds[deckOffset];
            break;
        case 2:
            imgId = CardImages.large2CardIds[deckOffset];
            break;
        case 3:
            imgId = CardImages.smallNumbers1CardIds[deckOffset];
            break;
        case 4:
            imgId = CardImages.smallNumbers2CardIds[deckOffset];
            break;
        default:
            imgId = CardImages.standardCardIds[deckOffset];
        }

        return imgId;
    }

    /**
     * Returns the index of the center with the smallest squared distance; squaring keeps the same
     * order without a square root. The strict comparison keeps the first of tied centers, so
     * indexes 5 and 6, which share card 4's view, never beat index 4.
     */
    static int nearestCardIndex(int touchX, int touchY) {
        int nearestIdx = 0;
        int minDist = 999999999;

        for (int i = 0; i < cardCenterX.length; ++i) {
            int dx = Math.abs(touchX - cardCenterX[i]);
            int dy = Math.abs(touchY - cardCenterY[i]);
            int dist = dx * dx + dy * dy;
            if (dist < minDist) {
                minDist = dist;
                nearestIdx = i;
            }
        }
        return nearestIdx;
    }

    /**
     * Decodes each chip image and takes chipHeight from the first bitmap, so chipImageIds must not
     * be empty and the first decode must succeed.
     */
    private static void loadChipBitmaps() {
        for (int i = 0; i < chipImageIds.length; ++i) {
            chipBitmaps[i] = BitmapFactory.decodeResource(StringUtils
                    .getContext().getResources(), chipImageIds[i]);
        }
        chipHeight = chipBitmaps[0].getHeight();
    }

    /**
     * Runs on every tap before the nearest-card search, so the centers follow the current layout
     * after a rotation or resize.
     */
    private static void measureCardCenters() {
        Rect bounds = new Rect();
        for (int i = 0; i < cardViewIds.length; ++i) {
            cardViews[i].getGlobalVisibleRect(bounds);
            cardCenterX[i] = bounds.centerX();
            cardCenterY[i] = bounds.centerY();
        }
    }

    /**
     * The bet buttons come from the passed activity, but the seek bar comes from the activity
     * stored in ActivityHolder.
     */
    static void hideBetButtons(Activity activity) {
        Button betPlus = (Button) activity.findViewById(R.id.betplus);
        Button betMinus = (Button) activity.findViewById(R.id.betminus);
        betPlus.setVisibility(View.INVISIBLE);
        betMinus.setVisibility(View.INVISIBLE);
        SeekBar seekBar = (SeekBar) ((Activity) ActivityHolder.get()
                .get()).findViewById(R.id.raisebar);
        seekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores full opacity, undoing the dimming of losing cards, and puts the chosen back image
     * on all five slots.
     */
    static void resetCardAlpha() {
        for (int i = 0; i < 5; ++i) {
            cardViews[i].setAlpha(255);
            setCardBack(i);
        }
    }

    /**
     * Only while phase is REDEAL: the card nearest the tap flips its hold flag, and its label
     * shows the held text in green or the hold prompt in yellow.
     */
    private static void toggleHoldAt(int touchX, int touchY) {
        if (phase == ButtonAction.REDEAL) {
            measureCardCenters();
            int cardIdx = nearestCardIndex(touchX, touchY);
            heldFlags[cardIdx] = !heldFlags[cardIdx];

            if (heldFlags[cardIdx]) {
                setHoldLabel(holdLabels[cardIdx], R.string.held, true);
            } else {
                setHoldLabel(holdLabels[cardIdx], R.string.hold, true);
            }
        }
    }

    /**
     * Stores the target image for this slot and starts a 175 ms animation with that slot's
     * listener attached.
     */
    private void animateCard(int index, int imgId) {
        animTargets[index] = imgId;
        cardAnimations[index].setDuration(175L);
        cardAnimations[index].setAnimationListener(cardAnimListeners[index]);
        cardViews[index].startAnimation(cardAnimations[index]);
    }

    void setCardImage(int index, int suit, int rank) {
        animateCard(index, cardImageId(suit, rank));
    }

    /**
     * Label 2 deals the card after idx and label 6 ends a pass. In DEAL, slot idx + 1 is always
     * drawn. In REDEAL, held slots are skipped by recursing with the same label. Example: with
     * slots 1 and 2 held and idx 0, the calls move to 1, then 2, and slot 3 is drawn. A held slot
     * 4 finishes the pass through label 6.
     */
    void handleDealStep(Activity activity, int label, int idx) {
        switch (label) {
        case 2:
            int next = idx + 1;
            if (phase == ButtonAction.DEAL) {
                setCard(drawCard(), next);
                setCardImage(next, cardSuits[next], cardRanks[next]);
            } else {
                currentCard = next;
                if (!heldFlags[currentCard]) {
                    setCard(drawCard(), currentCard);
                    setCardImage(currentCard, cardSuits[currentCard],
                            cardRanks[currentCard]);
                } else {
                    // held card: skip ahead, or finish the hand after the last card
                    if (currentCard < 4)
                        handleDealStep(activity, 2, currentCard);
                    else
                        handleDealStep(activity, 6, idx);
                }
            }
            break;
        case 6:
            for (int i = 0; i < 5; ++i) {
                if (phase == ButtonAction.REDEAL)
                    holdLabels[i].setVisibility(TextView.INVISIBLE);
                else
                    setHoldLabel(holdLabels[i], R.string.hold, true);
            }

            holdBlinkTimer.begin();
            int rank = HandEvaluator.evaluate();
            // Pairs whose high card is below 11 (jacks) and rank 1 become 0, so handRank > 0 only
            // for hands that pay.
            if (rank == 2 && HandEvaluator.highCards[0] < 11)
                rank = 0;
            if (rank == 1)
                rank = 0;
            handRank = rank;
            scoreBoardView.invalidate();

            switch (phase) {
            // After the first deal the winning cards are held for the player. Flipping the flags
            // works as a hold because resetHand cleared every flag before the deal.
            case DEAL:
                phase = ButtonAction.REDEAL;
                previousHandRank = handRank;
                markWinningCards(handRank, HandEvaluator.highCards);

                for (int i = 0; i < 5; i++) {
                    wasHeld[i] = winningFlags[i];
                    if (winningFlags[i]) {
                        heldFlags[i] = !heldFlags[i];
                        setHoldLabel(holdLabels[i], R.string.held, true);
                    }
                }
                break;
            case REDEAL:
                // heldCount counts the player's holds before every flag is set true below.
                heldCount = 0;
                for (int i = 0; i < 5; i++) {
                    if (heldFlags[i])
                        ++heldCount;
                }

                long payout = payoutFor(rank, HandEvaluator.highCards[0]);
                int awardId = AwardTracker.check(handRank, payout);

                // Setting every flag and hiding the labels ends the hold choice for this hand.
                for (int i = 0; i < 5; i++) {
                    heldFlags[i] = true;
                    holdLabels[i].setVisibility(TextView.INVISIBLE);
                }

                if (handRank > 0) {
                    ++GameState.winCount;
                    MessageLog.addWin(payout,
                            handDescription(handRank, HandEvaluator.flushSuit,
                                    HandEvaluator.highCards));

                    if (awardId != 0)
                        MessageLog
                                .addMessage(StringUtils.getString(R.string.award)
                                        + " "
                                        + StringUtils.getString(R.string.of)
                                        + " "
                                        + AwardsPopup.getAwardName(awardId)
                                        + "\n");

                    GameState.totalWinnings = (int) (GameState.totalWinnings + payout);
                    markWinningCards(handRank, HandEvaluator.highCards);
                    // Cards outside the winning combination are dimmed to alpha 80 of 255;
                    // resetCardAlpha restores them on the next deal.
                    for (int i = 0; i < 5; ++i) {
                        if (!winningFlags[i]) {
                            cardViews[i].setAlpha(80);
                        }
                    }

                    TextView winTextView = (TextView) activity
                            .findViewById(R.id.winText);
                    // An award shows black text and starts bigWinTimer with the payout; an
                    // ordinary win shows green text with the amount and starts winTimer.
                    if (awardId > 0) {
                        winTextView.setVisibility(TextView.VISIBLE);
                        winTextView.setText(StringUtils.getString(R.string.award)
                                + " : "
                                + AwardsPopup.getAwardNameOrEmpty(awardId));
                        winTextView.setTextColor(Color.BLACK);
                        bigWinTimer.winAmount = payout;
                        bigWinTimer.show();
                    } else {
                        winTextView.setVisibility(TextView.VISIBLE);
                        winTextView.setText(StringUtils.getString(R.string.WIN)
                                + " "
                                + LocaleHelper.currencySymbol()
                                + StringUtils.formatCount(payout));
                        winTextView.setTextColor(Color.GREEN);
                        winTimer.begin();
                    }

                    // The particle tick count is reset and the payout handed over before the
                    // particle timer starts.
                    Particles.timer.ticks = 0;
                    Particles.timer.payoutLevel = payout;
                    Particles.spawnParticle();
                    Particles.timer.start();

                    // The win is added to credits before the next bet is taken.
                    GameState.credits += payout;
                    ScoreHistory.recordScore(GameState.credits);
                }

                // If credits can't cover the bet, it falls to 1 and the pay table is rebuilt; the
                // next bet is then taken at once. Example: 3 credits with bet 5 become bet 1 and 2
                // credits.
                if (GameState.credits < bet) {
                    bet = 1;
                    updatePayouts();
                }
                GameState.credits -= bet;

                // Example: 1 credit with bet 1 leaves 0 after the deduction, and 0 + 1 ≤ 1, so
                // credits are set to 0 and view 25 is dispatched. With 0 credits the deduction
                // gives -1, and this step sets credits back to 0.
                if (GameState.credits + bet <= 1L) {
                    GameState.credits = 0L;
                    PendingViewQueue.flushAndDispatch(this, 25);
                }

                updateBetAndCredit();
                updateRaiseMax(GameState.credits + bet);

                SeekBar seekBar = (SeekBar) activity
                        .findViewById(R.id.raisebar);
                // Keeps the slider in step with a bet that may just have been reset to 1.
                seekBar.setProgress(bet);

                Button dealBtn = (Button) activity.findViewById(R.id.deal);
                dealBtn.setText(StringUtils.getString(R.string.play));
                phase = ButtonAction.NEXT;
                break;
            // Any other phase, including NEXT, returns to DEAL.
            default:
                phase = ButtonAction.DEAL;
            }
            // Every label 6 pass ends by allowing the next deal.
            canDeal = true;
            break;
        }
    }

    /**
     * Picks the label text size from the length of the held string, so a longer translation gets a
     * smaller size; with 14 or more characters it stays at 12. Example: a 4-character string gives
     * 16 on a small portrait screen and 32 on a large one. The labels are looked up again on each
     * call, so they point at the current views.
     */
    private void updateHoldLabels() {
        int heldTextLen = StringUtils.getString(R.string.held).length();
        int textSize = 12;
        int[] sizesPortrait = new int[] { 18, 18, 18, 16, 16, 14, 12, 11, 10,
                10, 10, 10, 10, 10 };
        int[] sizesLandscape = new int[] { 16, 16, 16, 14, 14, 12, 11, 10, 9, 9,
                9, 9, 9, 9 };
        int[] sizesLargePortrait = new int[] { 48, 48, 48, 32, 32, 30, 28, 26,
                24, 22, 20, 20, 19, 18, 17, 16 };
        int[] sizesLargeLandscape = new int[] { 40, 40, 40, 29, 29, 26, 24, 22,
                20, 18, 17, 16, 15, 15, 15, 15 };

        if (heldTextLen < sizesPortrait.length) {
            if (isLargeScreen | isXLargeScreen)
                textSize = isPortrait ? sizesLargePortrait[heldTextLen]
                        : sizesLargeLandscape[heldTextLen];
            else
                textSize = isPortrait ? sizesPortrait[heldTextLen]
                        : sizesLandscape[heldTextLen];
        }

        for (int i = 0; i < heldLabelIds.length; ++i) {
            holdLabels[i] = (TextView) findViewById(heldLabelIds[i]);
            holdLabels[i].setTextSize(textSize);
            if (heldFlags[i])
                setHoldLabel(holdLabels[i], R.string.held, false);
            else
                setHoldLabel(holdLabels[i], R.string.hold, false);
        }
    }

    /**
     * Decodes a card code 0–51: rank = code % 13 + 1 and suit = code / 13 + 1. Example: 27 gives
     * rank 2, suit 3. dealtCount stops at 5, so redrawn cards don't raise it further.
     */
    static void setCard(int cardCode, int index) {
        cardRanks[index] = (byte) (cardCode % 13 + 1);
        cardSuits[index] = (byte) (cardCode / 13 + 1);
        if (dealtCount < 5)
            ++dealtCount;
    }

    /**
     * nextInt can be negative, so its remainder is in -51..51 and Math.abs brings it to 0–51. A
     * code already marked in deckUsed triggers another draw, repeating until an unmarked code
     * comes up.
     */
    static int drawCard() {
        int card = Math.abs(random.nextInt() % 52);
        if (!deckUsed[card]) {
            deckUsed[card] = true;
        } else
            // already dealt: draw again
            card = drawCard();
        return card;
    }

    /**
     * Moves currentCard to the first unheld slot from its current value up to 4; a negative start
     * or no unheld slot gives -1.
     */
    final void advanceToNextActiveCard() {
        if (currentCard >= 0) {
            for (int i = currentCard; i <= 4; ++i) {
                if (!heldFlags[i]) {
                    currentCard = i;
                    return;
                }
            }
        }
        currentCard = -1;
    }

    /**
     * Rewrites the bet and credit labels with currency symbol and formatted count. Only in
     * portrait on a small screen, if the two labels' measured widths add up to more than 430 px,
     * both drop to size 19. The widths are from the last layout pass, not the new text, and
     * nothing here restores a larger size.
     */
    static void updateBetAndCredit() {
        Activity activity = ActivityHolder.get().get();
        TextView betLabel = (TextView) activity.findViewById(R.id.bet);
        betLabel.setText(StringUtils.getString(R.string.bet) + " "
                + LocaleHelper.currencySymbol() + StringUtils.formatCount((long) bet));

        TextView creditLabel = (TextView) activity.findViewById(R.id.credit);
        creditLabel.setText(StringUtils.getString(R.string.credit) + " "
                + LocaleHelper.currencySymbol()
                + StringUtils.formatCount(GameState.credits));

        if (isPortrait && (!isLargeScreen) && (!isXLargeScreen) && betLabel.getMeasuredWidth()
                + creditLabel.getMeasuredWidth() > 430) {
            betLabel.setTextSize(19.0F);
            creditLabel.setTextSize(19.0F);
        }
    }

    /**
     * Does the same label update as updateBetAndCredit, after first rebuilding payouts from the
     * current bet.
     */
    final void refreshBoard() {
        updatePayouts();

        Activity activity = ActivityHolder.get().get();
        TextView betLabel = (TextView) activity.findViewById(R.id.bet);
        betLabel.setText(StringUtils.getString(R.string.bet) + " "
                + LocaleHelper.currencySymbol() + StringUtils.formatCount((long) bet));

        TextView creditLabel = (TextView) activity.findViewById(R.id.credit);
        creditLabel.setText(StringUtils.getString(R.string.credit) + " "
                + LocaleHelper.currencySymbol()
                + StringUtils.formatCount(GameState.credits));

        if (isPortrait && (!isLargeScreen) && (!isXLargeScreen) && betLabel.getMeasuredWidth()
                + creditLabel.getMeasuredWidth() > 430) {
            betLabel.setTextSize(19.0F);
            creditLabel.setTextSize(19.0F);
        }
    }

    /**
     * onPause calls saveActiveTimer before this, so the active flags are read before the timers
     * are cancelled.
     */
    void stopTimers() {
        bonusTimer.cancel();
        bigWinTimer.cancel();
        winTimer.cancel();
        holdBlinkTimer.cancel();
    }

    /**
     * Later checks win, so holdBlinkTimer takes precedence, then winTimer, bigWinTimer and
     * bonusTimer.
     * The result is static and outlives the activity instance.
     */
    void saveActiveTimer() {
        activeTimer = 0;
        if (bonusTimer.active)
            activeTimer = 1;
        if (bigWinTimer.active)
            activeTimer = 2;
        if (winTimer.active)
            activeTimer = 3;
        if (holdBlinkTimer.active)
            activeTimer = 4;
    }

    /**
     * Restarts only the timer recorded at the last pause; 0 restarts nothing. activeTimer is not
     * cleared here, so another resume without a pause restarts the same timer.
     */
    void resumeTimer() {
        if (activeTimer > 0) {
            if (activeTimer == 1)
                bonusTimer.show();
            else if (activeTimer == 2)
                bigWinTimer.show();
            else if (activeTimer == 3)
                winTimer.begin();
            else if (activeTimer == 4)
                holdBlinkTimer.begin();
        }
    }

    /**
     * Cancels the two win timers, but not holdBlinkTimer or bonusTimer. It then clears the deck
     * marks, card values and dealtCount, shows card backs at full opacity and clears every hold.
     */
    void resetHand() {
        bigWinTimer.cancel();
        winTimer.cancel();

        for (int i = 0; i < deckUsed.length; ++i) {
            deckUsed[i] = false;
        }

        dealtCount = 0;
        for (int i = 0; i < cardSuits.length; ++i) {
            cardSuits[i] = 0;
            cardRanks[i] = 0;
        }

        resetCardAlpha();
        for (int i = 0; i < heldLabelIds.length; ++i) {
            heldFlags[i] = false;
        }
    }

    /**
     * Gives each flip animation its slot and a pivot: x is 30 and y is 30 by default, 100 on large
     * screens and 120 on extra-large ones. isLargeScreen is checked first, so a device with both
     * flags gets 100. flipFirstHalf is set back to true for every slot.
     */
    void initAnimations() {
        for (int i = 0; i < 5; ++i) {
            cardAnimations[i] = new FlipAnimation(this);
            cardAnimations[i].cardIndex = i;
        }

        int y = 30;
        if (isLargeScreen)
            y = 100;
        else if (isXLargeScreen)
            y = 120;

        for (int i = 0; i < 5; ++i) {
            cardAnimations[i].pivotX = 30;
            cardAnimations[i].pivotY = y;
            flipFirstHalf[i] = true;
        }
    }

    /**
     * Opens an email with the app name, version and the word Feedback as subject and an empty
     * body.
     */
    static void sendFeedback() {
        AlertDialogs
                .sendEmail(
                        "feedback@mail.example",
                        StringUtils.getString(R.string.en_vp_app_name)
                                + " v" + StoreLinks.versionName
                                + " Feedback", "");
    }

    /**
     * Takes one of three paths. If sharing is disabled, it sets pendingView to 3 and dispatches
     * view 46. The first call without a known location updates the location and dispatches view
     * 23. Otherwise it starts ShareActivity. shareDialogShown is static, so the location path runs
     * at most once per process.
     */
    static void shareOrRate(Activity activity) {
        if (GameState.shareDisabled) {
            Flags.pendingView = 3;
            PendingViewQueue.flushAndDispatch(activity, 46);
        } else {
            if ((!shareDialogShown) && (!CityLocator.hasLocation())) {
                shareDialogShown = true;
                CityLocator.updateLocation();
                Leaderboard.mode = 5;
                PendingViewQueue.flushAndDispatch(activity, 23);
            } else if (activity != null) {
                Intent intent = new Intent(StringUtils.getContext(), ShareActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * From API 23 on, asks for storage read access with request code 1338 when it isn't granted
     * yet.
     */
    void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                }
                requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1338);
            }
        }
    }

    /**
     * Only request code 100 from pickImage is handled: on success the URI string is stored in
     * GameState when present and the image is loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 100:
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null)
                    GameState.customBackgroundUri = uri
                            .toString();
                BackgroundImage.load(uri);
            }
            break;
        }
    }

    /**
     * Back first goes to a pending modal view through dispatch code 1; with none pending it closes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (PendingViewQueue.hasModalPending())
            PendingViewQueue.flushAndDispatch(this, 1);
        else
            finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ;
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            ;
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
            ;
        else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
            ;
        switch (newConfig.keyboard) {
        case Configuration.KEYBOARD_QWERTY:
            break;
        }
    }

    /**
     * ActivityHolder is set first because helpers used later, including those in initViews, look
     * up views through it. The language is captured once per process, since languageSet is static.
     * Screen-size flags are read before initViews and initAnimations use them, and GameState.load
     * runs before initViews so the labels show saved credits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHolder.set(this);

        if (!languageSet) {
            language = LocaleHelper.currentLocale(this).getLanguage();
            languageSet = true;
        }

        // Location access is requested only on API 23+ with request code 1337; the result isn't
        // waited for.
        if (!hasLocationPermission()
                && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(requiredPermissions, 1337);
        }

        StoreLinks.detectStoreType(this);
        loadLanguages();
        AppSetup.init();

        Resources res = getResources();
        isLargeScreen = res.getBoolean(R.bool.sw600dp);
        isXLargeScreen = res.getBoolean(R.bool.sw720dp);
        isPortrait = res.getBoolean(R.bool.portrait);

        // The splash screen starts only on a fresh launch, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
        }

        GameState.load(getBaseContext());
        SettingsDialog.applyLanguage(this, false);
        layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new GameSession();

        loadChipBitmaps();

        // Android requires window features to be requested before setContentView, which initViews
        // calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initViews(this);

        // The startup dialog is shown once: the flag is cleared after dispatching view 36, and it
        // is skipped when CityLocator reports the device outside coverage.
        if ((GameState.pendingStartupDialog) && (!CityLocator.isOutsideCoverage(this))) {
            PendingViewQueue.flushAndDispatch(this, 36);
            GameState.pendingStartupDialog = false;
        }

        // Pending views are restored after the layout exists.
        if (savedInstanceState != null)
            PendingViewQueue.restore(this, savedInstanceState);

        SettingsDialog.backgroundIndex = -1;
        SettingsDialog.applyBackground();
    }

    @Override
    public void onDestroy() {
        logEvent("***ONDESTROY", "START");
        super.onDestroy();
        AdBanner.destroy();
        logEvent("***ONDESTROY", "COMPLETE");
    }

    /**
     * The running timer is recorded before stopTimers cancels it, then game state is saved and the
     * session and ad paused.
     */
    @Override
    public void onPause() {
        logEvent("***ONPAUSE", "START");
        super.onPause();
        saveActiveTimer();
        stopTimers();
        GameState.save(getBaseContext());
        session.pause();
        AdBanner.hide();
    }

    @Override
    public void onRestart() {
        logEvent("***ONRESTART", "START");
        super.onRestart();
        logEvent("***ONRESTART", "COMPLETE");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The locale is applied before the bet, credit and hold labels are rebuilt, then the recorded
     * timer restarts.
     */
    @Override
    public void onResume() {
        logEvent("***ONRESUME", "START");
        super.onResume();
        SettingsDialog.applyLocaleForLanguage(this);
        updateBetAndCredit();
        updateHoldLabels();
        resumeTimer();
        AdBanner.show();
        logEvent("***ONRESUME", "COMPLETE");
    }

    /**
     * Saves the pending view queue so onCreate can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PendingViewQueue.save(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int touchX = (int) ev.getX();
        int touchY = (int) ev.getY();

        // A hold toggles on release (ACTION_UP). Returning true for every action
        // keeps the gesture's later events coming here.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
            toggleHoldAt(touchX, touchY);
            break;
        case MotionEvent.ACTION_MOVE:
        }

        return true;
    }

    /**
     * The item ids here match the cases in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 0, StringUtils.getString(R.string.awardview));
        menu.add(0, 3, 0, StringUtils.getString(R.string.settingsview));
        menu.add(0, 13, 0, StringUtils.getString(R.string.feedback));
        menu.add(0, 6, 0, StringUtils.getString(R.string.website));
        menu.add(0, 7, 0, StringUtils.getString(R.string.ourapps));
        menu.add(0, 5, 0, StringUtils.getString(R.string.commentview));
        menu.add(0, 8, 0, StringUtils.getString(R.string.leaderboardview));
        menu.add(0, 9, 0, StringUtils.getString(R.string.rankview));
        return true;
    }

    /**
     * Ids 2, 3, 5, 8 and 9 are passed unchanged to flushAndDispatch, 6 opens the website string in
     * a browser, 7 opens the publisher store page and logs a failure instead of throwing, and 13
     * sends feedback. Any other id returns false so the framework keeps handling it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case 2:
            PendingViewQueue.flushAndDispatch(this, 2);
            return true;

        case 3:
            PendingViewQueue.flushAndDispatch(this, 3);
            return true;

        case 5:
            PendingViewQueue.flushAndDispatch(this, 5);
            return true;

        case 6:
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(StringUtils.getString(R.string.en_url)));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;

        case 7:
            try {
                startActivity(StoreLinks.publisherIntent());
            } catch (Exception e) {
                Log.i("VP", "Unable to start activity for market");
            }
            return true;

        case 8:
            PendingViewQueue.flushAndDispatch(this, 8);
            return true;

        case 9:
            PendingViewQueue.flushAndDispatch(this, 9);
            return true;

        case 13:
            sendFeedback();
            return true;
        }

        return false;
    }
}
