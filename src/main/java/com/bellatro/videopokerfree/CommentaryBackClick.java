/*
 * Back button handler for the commentary screen: runs whatever PendingViewQueue holds under 5, the
 * same value CommentaryView.showCommentary registers.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class CommentaryBackClick implements View.OnClickListener
{
    final Activity activity;

    CommentaryBackClick(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PendingViewQueue.runPendingFor(activity, 5);
    }
}
