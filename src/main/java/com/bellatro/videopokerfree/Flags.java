/*
 * Shared static state that FeatureUnavailablePopup reads to choose its title.
 */
package com.bellatro.videopokerfree;

final class Flags {
    /** The blocked feature view 46 explains: 1 ranking, 2 leaderboard, 3 share. */
    static int pendingView;
}
