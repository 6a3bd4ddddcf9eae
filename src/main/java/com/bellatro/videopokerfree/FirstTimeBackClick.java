/*
 * Back button handler for the first-time screen: runs what PendingViewQueue holds under 36, the
 * value FirstTimeView.showFirstTime registers.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class FirstTimeBackClick implements View.OnClickListener
{
    final Activity activity;

    FirstTimeBackClick(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PendingViewQueue.runPendingFor(activity, 36);
    }
}
