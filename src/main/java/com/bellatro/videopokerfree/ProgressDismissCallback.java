/*
 * Callback that showProgress registers with id 27; invoking it removes the progress view from the
 * stored activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class ProgressDismissCallback
implements ActionCallback {

    ProgressDismissCallback( Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        ScoreHistory.hideProgress( activity);
    }

    final Activity activity;

    }
