/*
 * The selected spinner position becomes ScoreHistory.chartMode: 0 is score and 1 is rank, in
 * setupSpinner's order. Invalidating the chart makes it redraw with the new series.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.widget.AdapterView;

final class ProgressSpinnerListener
implements AdapterView.OnItemSelectedListener {

    ProgressSpinnerListener( View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onItemSelected( AdapterView parent, View view, int position, long id) {
        ScoreHistory.chartMode = position;
        targetView.invalidate();
    }

    @Override
    public void onNothingSelected( AdapterView parent) { }

    final View targetView;

    }
