/*
 * Formats an award's earned count from GameState.awardCounts; id must index that array.
 */
package com.bellatro.videopokerfree;

/**
 * The text after an award's stars in the awards view.
 */
final class AwardText {
    /** How many times award id was earned, e.g. " x3". */
    static String get(int id) {
        return " x" + Integer.toString(GameState.awardCounts[id]);
    }
}
