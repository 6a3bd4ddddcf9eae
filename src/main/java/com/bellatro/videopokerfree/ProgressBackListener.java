/*
 * Back-button handler for the progress view. It calls runPendingFor with id 27, the id
 * showProgress registers together with ProgressDismissCallback.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;

final class ProgressBackListener
implements View.OnClickListener {

    ProgressBackListener( Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v) {
        PendingViewQueue.runPendingFor( activity, 27);
    }

    final Activity activity;

    }
