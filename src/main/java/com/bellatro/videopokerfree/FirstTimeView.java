/*
 * Shows the first-time overlay and removes it again. showFirstTime registers a FirstTimeCloser
 * with PendingViewQueue under 36 and inflates the layout into fullroot only if the queue accepts
 * it. Its Back button runs that entry, which ends in hideFirstTime, and its More button opens the
 * privacy page through PrivacyClick.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class FirstTimeView
{
    // show first-time view
    static void showFirstTime(Activity activity)
    {
        if (PendingViewQueue.add(36,0,8,
                                 new FirstTimeCloser(activity)))
        {
            Window window = activity.getWindow();
            View view = window.getDecorView();
            view = view.findViewById(android.R.id.content);
            FrameLayout parent = (FrameLayout) view.findViewById(R.id.fullroot);
            // Attaching to fullroot makes inflate return fullroot, so the button lookups search
            // that container.
            ViewGroup listView = (ViewGroup) Main.layoutInflater.inflate
                (R.layout.firsttimeview, parent);

            Button button = (Button)(listView.findViewById(R.id.BackFTV));
            button.setOnClickListener(new FirstTimeBackClick(activity));

            button = (Button)(listView.findViewById(R.id.More));
            button.setOnClickListener(new PrivacyClick(activity));
        }
    }

    static void hideFirstTime(Activity activity)
    {
        if (activity == null) return;

        LinearLayout ll = (LinearLayout)
                (activity.findViewById(R.id.firsttimeview));
        if (ll != null)
        {
            ViewGroup listView = (ViewGroup)ll.getParent();
            // Does nothing if the layout is not on screen; otherwise clears every child of its
            // parent, not only the layout.
            listView.removeAllViews();
        }
    }
}
