/*
 * Drives the options screen's expandable list and the menu-key menu under Robolectric, checking
 * that each entry opens its view, dialog or intent. tapRow scrolls a flat list position into view
 * and clicks it. check turns one expected value into the matching assertion. The test walks a
 * table of expected targets in list order, reopening the options screen before each tap because
 * every entry closes it, and checks that group expansion survives closing and reopening the
 * screen.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Options button's list and the menu key's items. */
public class OptionsMenuTest extends AppTest {
    /** Taps the row at a flat position of the options list, scrolling it into view first. */
    static ExpandableListView tapRow(Main main, int pos) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.ExpandableListView01);
        list.setSelection(pos);
        run(50);
        // getChildAt counts only the rows on screen, so the flat position is offset by the first
        // visible row once setSelection has scrolled it into view; the isShown check catches a row
        // that layout has not placed.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        assertTrue(row.isShown());
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        run(50);
        return list;
    }

    /** A view id that must show, "dialog:" + a title, or the data (or target class) of the started intent. */
    void check(Object expected, String what) {
        if (expected instanceof Integer) {
            assertTrue(what, shown((Integer) expected));
        } else if (((String) expected).startsWith("dialog:")) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(what, d.isShowing());
            // The dialog prefix is seven characters long, so substring(7) leaves just the expected
            // title.
            assertEquals(what, ((String) expected).substring(7), shadowOf(d).getTitle().toString());
            d.dismiss();
        } else {
            // Pops the oldest recorded intent: a link carries its URI as data, while the share
            // entry has none and is matched by its component's class name.
            Intent i = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(what, expected, i.getData() != null ? i.getDataString() : i.getComponent().getClassName());
        }
    }

    @Test
    public void optionsListAndMenuKeyOpenTheirTargets() throws Exception {
        click(R.id.BackFTV);
        GameState.country = "Germany";
        GameState.region = "Bavaria";
        GameState.city = "Munich";
        // Clears intents started during start-up so each check pops the one its own entry started.
        shadowOf(main.getApplication()).clearNextStartedActivities();

        // Both groups start collapsed; tapping their headers opens 10 + 7 entries, remembered on reopening.
        click(R.id.OptionsButton);
        assertTrue(shown(R.id.OptionsView));
        // Flat position 0 is the first group header; while that group is collapsed the second
        // header is at position 1, but once the first group opens its ten rows the second header
        // moves to position 11.
        ExpandableListView list = tapRow(main, 0);
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(7, list.getExpandableListAdapter().getChildrenCount(1));
        tapRow(main, 11);
        // Two headers plus ten and seven children give 19 rows.
        assertEquals(19, list.getCount());
        main.onBackPressed();
        idle();
        assertFalse(shown(R.id.OptionsView));
        click(R.id.OptionsButton);
        list = (ExpandableListView) main.findViewById(R.id.ExpandableListView01);
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        String wiki = "https://en.wikipedia.org/wiki/Video_poker";
        String site = "http://www.cardgames.example/";
        String store = "market://search?q=pub:%22Bellatro%20Ltd%22";
        Object[] entries = { R.id.settingsview, R.id.instructionsview, R.id.rankview, R.id.leaderboardview,
            R.id.handrankview, ShareActivity.class.getName(), wiki,
            "market://details?id=com.bellatro.videopokerfree", "mailto:contact@vendor.example", store,
            R.id.awardsview, "dialog:Statistics", R.id.commentaryview, R.id.progressview, site,
            "dialog:Video Poker Score Recovery", R.id.load_score };
        for (int i = 0; i < entries.length; i++) {
            // Each tapped entry closes the options screen, so every entry after the first reopens
            // it.
            if (i > 0) click(R.id.OptionsButton);
            // Maps an entry to its flat row: entries 0 to 9 are group 0's children at rows 1 to
            // 10, and the rest skip the second header at row 11, so entry 10 is row 12 and entry
            // 16 is row 18.
            tapRow(main, i < 10 ? 1 + i : 2 + i);
            assertFalse(shown(R.id.OptionsView));
            check(entries[i], "entry " + i);
            // The ranking's reply must land before the next entry (a late one would open the leaderboard).
            if (i == 2) awaitNetwork(() -> text(R.id.leaderboard).length() > 0);
        }

        // Collapsing a group is remembered too.
        click(R.id.OptionsButton);
        // Tapping the expanded first header collapses it and leaves the second group open.
        tapRow(main, 0);
        main.onBackPressed();
        click(R.id.OptionsButton);
        list = (ExpandableListView) main.findViewById(R.id.ExpandableListView01);
        assertTrue(!list.isGroupExpanded(0) && list.isGroupExpanded(1));
        main.onBackPressed();

        // The menu key's eight items.
        RoboMenu menu = new RoboMenu(main);
        // Fills the menu directly; the items are then checked in the order the activity added
        // them.
        main.onCreateOptionsMenu(menu);
        Object[] items = { R.id.awardsview, R.id.settingsview, "mailto:feedback@mail.example", site, store,
            R.id.commentaryview, R.id.leaderboardview, R.id.rankview };
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(main).clickMenuItem(menu.getItem(i).getItemId()));
            idle();
            check(items[i], "item " + i);
        }
    }
}
