/*
 * Picks a feature title from Flags.pendingView and shows it with a not-available message in a
 * dialog on ActivityHolder's activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

/**
 * View 46: tells that the feature named by Flags.pendingView (1 ranking, 2 leaderboard, 3 share)
 * is not available.
 */
final class FeatureUnavailablePopup {
    static void show(Activity activity) {
        // Any value other than 1 or 2, including 0, gives the share title.
        int feature = Flags.pendingView == 1 ? R.string.rankview
            : Flags.pendingView == 2 ? R.string.leaderboardview : R.string.share;
        AlertDialogs.show("", StringUtils.getString(feature), StringUtils.getString(R.string.notavailable));
    }
}
