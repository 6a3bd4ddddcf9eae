/*
 * Callback that showCommentary hands to PendingViewQueue; invoking it removes the commentary
 * overlay from the stored activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class CommentaryCloser implements ActionCallback
{
    final Activity activity;

    CommentaryCloser(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void invoke()
    {
        CommentaryView.hideCommentary(activity);
    }
}
