/*
 * Maps numeric ranks and suits to short display strings: ranks from a fixed table where both 1 and
 * 14 read "A", suits from string resources through StringUtils.
 */
package com.bellatro.videopokerfree;

/**
 * Short card names for the win text in MessageLog, e.g. "Q" and a heart symbol.
 */
final class CardText {
    private static final String[] ranks =
        { "", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };

    /** 1 and 14 are aces, 11..13 the face cards; other values give "". */
    static String rankName(int rank) {
        // Checking against the table length makes 0, negatives and 15 and up give "" instead of
        // throwing.
        return rank > 0 && rank < ranks.length ? ranks[rank] : "";
    }

    /** Suits 1..4 are spade, club, diamond and heart, the order CommentaryView colours them in. */
    static String suitName(int suit) {
        switch (suit) {
            case 1: return StringUtils.getString(R.string.en_spade);
            case 2: return StringUtils.getString(R.string.en_club);
            case 3: return StringUtils.getString(R.string.en_diamond);
            case 4: return StringUtils.getString(R.string.en_heart);
            // Any suit outside 1..4, including 0, gives an empty name.
            default: return "";
        }
    }
}
