/*
 * Clears the GameState flag of a collapsed group so that showOptions builds it collapsed next
 * time. Positions other than 0 and 1 are ignored.
 */
package com.bellatro.videopokerfree;

import android.widget.ExpandableListView;

final class OptionsCollapseListener
implements ExpandableListView.OnGroupCollapseListener {

    @Override
    public void onGroupCollapse( int groupPosition) {
        if ( groupPosition == 0) GameState.basicGroupExpanded = false;
        else if ( groupPosition == 1) GameState.advancedGroupExpanded = false;
    }

    }
