/*
 * Updates GameState's hand counter and award counts after each hand and reports the award to
 * announce.
 */
package com.bellatro.videopokerfree;

/**
 * Counts finished hands and hands out awards: 1..7 for a hand of rank 4..10 (three of a kind ..
 * royal flush), 8..15 when gamesPlayed first reaches one of the milestones.
 */
final class AwardTracker {
    private static final int[] milestones = { 10, 50, 100, 500, 1000, 5000, 10000, 50000 };

    /**
     * Called once per finished hand. Counts the hand and every award it earns; when a hand award
     * and a milestone come together, both are counted and the hand award is returned.
     * Returns the award just earned, or 0.
     */
    static int check(int handRank, long payout) {
        int award = 0;
        GameState.gamesPlayed++;
        // The milestones are distinct, so at most one matches; gamesPlayed going from 49 to 50
        // counts award 9.
        for (int i = 0; i < milestones.length; i++) {
            if (GameState.gamesPlayed == milestones[i]) {
                award = 8 + i;
                GameState.awardCounts[award]++;
            }
        }
        // Rank 7 gives award 4 and replaces any milestone award in the return value, though both
        // counts rise.
        if (handRank >= 4 && handRank <= 10) {
            award = handRank - 3;
            GameState.awardCounts[award]++;
        }
        return award;
    }
}
