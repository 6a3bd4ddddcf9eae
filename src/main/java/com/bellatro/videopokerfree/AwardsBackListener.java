/*
 * Click handler for the awards view: hands the activity fixed at construction to PendingViewQueue,
 * whatever view was clicked.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

/**
 * Runs the entry queued under key 2 for the activity given at construction.
 */
final class AwardsBackListener
implements View.OnClickListener {

    AwardsBackListener( Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v) {
        PendingViewQueue.runPendingFor( activity, 2);
    }

    final Activity activity;

    }
