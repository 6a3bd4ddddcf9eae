/*
 * Callback that showOptions passes to PendingViewQueue.add with id 15; invoking it removes the
 * options view from the activity given at construction.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

final class OptionsDismissCallback
implements ActionCallback {

    OptionsDismissCallback( Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        OptionsMenu.hideOptions( activity);
    }

    final Activity activity;

    }
