/*
 * Routes taps on the options list to the action for that group and child position. Each tap first
 * calls PendingViewQueue.runPendingFor with id 15. That is the same id showOptions passes to
 * PendingViewQueue.add together with an OptionsDismissCallback. The tap is then dispatched to a
 * queue id, an OptionsMenu helper, a store intent or a score dialog. Every matched position
 * returns true and any other position returns false.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

final class OptionsChildClickListener
implements ExpandableListView.OnChildClickListener {

    OptionsChildClickListener( Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick
        ( ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
        {
        // Runs before the switch, so it happens on every tap, including positions no case matches.
        PendingViewQueue.runPendingFor( activity, 15);
        // Positions follow OptionsListAdapter.childTitles: group 0 child 4 is the showhandrank
        // entry and group 1 child 3 is showprogress. Reordering that array without changing this
        // switch sends taps to the wrong action.
        switch ( groupPosition) {
            case 0:
                switch ( childPosition) {
                    case 0: PendingViewQueue.flushAndDispatch( activity, 3); return true;
                    case 1: PendingViewQueue.flushAndDispatch( activity, 33); return true;
                    case 2: PendingViewQueue.flushAndDispatch( activity, 9); return true;
                    case 3: PendingViewQueue.flushAndDispatch( activity, 8); return true;
                    case 4: OptionsMenu.showHandRank(); return true;
                    case 5: Main.shareOrRate( activity); return true;
                    case 6: OptionsMenu.openPokerWiki(); return true;
                    // startActivity can throw when nothing handles the store intent. The exception
                    // is logged under tag PT and the tap still counts as handled.
                    case 7: try {
                      activity.startActivity( StoreLinks.ownAppIntent());
                    } catch ( Exception e) { Log.i( "PT", "Unable to start activity to rate"); }
                    return true;
                    case 8: OptionsMenu.sendFeedback(); return true;
                    case 9: try {
                        activity.startActivity( StoreLinks.publisherIntent());
                    } catch ( Exception e) { Log.i( "PT", "Unable to start activity for market"); }
                    return true;
                    }
                break;
            case 1:
                switch ( childPosition) {
                    case 0: PendingViewQueue.flushAndDispatch( activity, 2); return true;
                    case 1: PendingViewQueue.flushAndDispatch( activity, 16); return true;
                    case 2: PendingViewQueue.flushAndDispatch( activity, 5); return true;
                    case 3: ScoreHistory.showProgress( activity); return true;
                    case 4: OptionsMenu.openEnglishSite(); return true;
                    case 5: OptionsMenu.saveScore(); return true;
                    case 6: ScoreEntryDialog.showScoreEntry( activity); return true;
                    }
                break;
            }
        // Reached only for positions outside the listed cases, telling the list view the click was
        // not consumed.
        return false;
        }

    final Activity activity;

    }
