/*
 * Sets the GameState flag of an expanded group, which showOptions reads to re-expand group 0 or 1
 * next time. Other positions are ignored.
 */
package com.bellatro.videopokerfree;

import android.widget.ExpandableListView;

final class OptionsExpandListener
implements ExpandableListView.OnGroupExpandListener {

    @Override
    public void onGroupExpand( int groupPosition) {
        if ( groupPosition == 0) GameState.basicGroupExpanded = true;
        else if ( groupPosition == 1) GameState.advancedGroupExpanded = true;
    }

    }
