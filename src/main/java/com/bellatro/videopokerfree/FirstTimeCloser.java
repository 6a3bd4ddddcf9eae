/*
 * Callback that showFirstTime gives to PendingViewQueue; invoking it removes the first-time
 * overlay from the stored activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class FirstTimeCloser implements ActionCallback
{
    final Activity activity;

    FirstTimeCloser(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void invoke()
    {
        FirstTimeView.hideFirstTime(activity);
    }
}
