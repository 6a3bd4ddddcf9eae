/*
 * Opens and closes the options overlay and carries out the actions its entries trigger.
 * showOptions inflates the options layout into the fullroot frame, but only when
 * PendingViewQueue.add accepts id 15. It then restores expanded groups from GameState and attaches
 * the listeners that keep those flags and dispatch taps. hideOptions removes the overlay again.
 * The link and hand-rank helpers take the current activity from ActivityHolder and do nothing when
 * it is null.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * Handles options menu.
 */
final class OptionsMenu {

    // LINKS
    /////////////////////////////////

    static void openPokerWiki() {
        String url;
        // Language ids without a case fall back to the English page.
        switch (LocaleHelper.languageId()) {
            case 2: url =
                "https://fr.wikipedia.org/wiki/Vid%C3%A9o_poker";
                break;
            case 4: url =
                "https://ru.wikipedia.org/wiki/" +
                    "%D0%92%D0%B8%D0%B4%D0%B5%D0%BE%D0%BF%D0%BE%D0%BA%D0%B5%D1%80";
                break;
            case 5: url =
                "https://de.wikipedia.org/wiki/Videopoker";
                break;
            case 6: url =
                "https://ja.wikipedia.org/wiki/" +
                    "%E3%83%93%E3%83%87%E3%82%AA%E3%83%9D%E3%83%BC%E3%82%AB%E3%83%BC";
                break;
            case 8: url =
                "https://it.wikipedia.org/wiki/Video_poker";
                break;
            case 9: url =
                "https://pl.wikipedia.org/wiki/Wideopoker";
                break;
            case 11: url =
                "https://sv.wikipedia.org/wiki/Videopoker";
                break;
            case 15: url =
                "https://nl.wikipedia.org/wiki/Videopoker";
                break;
            default: url =
                "https://en.wikipedia.org/wiki/Video_poker";
                break;
            }
        Intent intent =
            new Intent( Intent.ACTION_VIEW, Uri.parse( url) );
        // Restricts matching to activities that declare the browsable category.
        intent.addCategory( Intent.CATEGORY_BROWSABLE);
        Activity activity = ActivityHolder.get().get();
        // A failure to start the activity, such as no app handling the link, is caught and logged
        // under tag PT instead of propagating from the tap handler.
        if ( activity != null) try {
            activity.startActivity( intent);
        } catch ( Exception e) {
            Log.i( "PT", "Unable to start activity for browser");
        }
    }

    // VIEWS
    //////////////////////////////////

    static void showOptions( Activity activity) {
        // The overlay is built only when add returns true. The OptionsDismissCallback registered
        // here is what later calls hideOptions.
        if ( PendingViewQueue.add( 15, 0, 10,
               new OptionsDismissCallback( activity))) {
            FrameLayout fullroot =
                ( FrameLayout) activity.getWindow().getDecorView()
                .findViewById( android.R.id.content).findViewById( R.id.fullroot);

            // Inflating with fullroot as the root attaches the layout and returns fullroot, so the
            // list view is then looked up inside it.
            ExpandableListView optionsTree =
                ( ExpandableListView)
                ( ( ViewGroup) Main.layoutInflater.inflate(
                      R.layout.optionsview, fullroot))
                .findViewById( R.id.ExpandableListView01);

            optionsTree.setAdapter( new OptionsListAdapter());
            // Groups are expanded before the expand and collapse listeners are attached, so
            // restoring the saved state does not write the flags back.
            if ( GameState.basicGroupExpanded) optionsTree.expandGroup( 0);
            if ( GameState.advancedGroupExpanded) optionsTree.expandGroup( 1);
            optionsTree.setOnGroupCollapseListener( new OptionsCollapseListener());
            optionsTree.setOnGroupExpandListener( new OptionsExpandListener());
            optionsTree.setOnChildClickListener( new OptionsChildClickListener( activity));
        }
    }

    static void showHandRank() { showHandRankInCurrentActivity(); }

    static void hideOptions( Activity activity) {
        if ( activity != null) {
            // Clears every child of the frame's parent, not only the options frame. If the frame
            // is not found, nothing happens.
            FrameLayout frame = ( FrameLayout) activity.findViewById( R.id.OptionsView);
            if ( frame != null) {
                ( ( ViewGroup) frame.getParent()).removeAllViews();
            }
        }
    }

    // LINKS
    ///////////////////////

    static void openEnglishSite() {
        Intent intent =
            new Intent( Intent.ACTION_VIEW,
              Uri.parse( StringUtils.getString( R.string.en_url)));
        intent.addCategory( Intent.CATEGORY_BROWSABLE);
        Activity activity = ActivityHolder.get().get();
        if ( activity != null) try {
            activity.startActivity( intent);
        } catch ( Exception e) {
            Log.i( "PT", "Unable to start activity for browser");
        }
    }

    private static void
    showHandRankInCurrentActivity() {
        Activity activity = ActivityHolder.get().get();
        if ( activity != null) HandRankOverlay.showHandRank( activity);
    }

    // OTHER OPTION DIALOGS
    ///////////////////////////////////

    static void saveScore() { ScoreCodec.showRecoveryDialog( GameState.credits, 0, GameState.playerId, GameState.playerName); }

    static void sendFeedback() {
        // The subject is the app name, " v", the version name and " Feedback"; the body is empty.
        AlertDialogs.sendEmail
            ( "contact@vendor.example", Main.appName() + " v" + StoreLinks.versionName + " Feedback", "");
    }

    }
