/*
 * Shows the running message log as a scrollable overlay, with spade and club symbols colored black
 * and diamond and heart symbols red. showCommentary registers a CommentaryCloser with
 * PendingViewQueue and builds the overlay only when that succeeds; the Back button later runs the
 * queue entry, whose closer calls hideCommentary. colorSuits walks MessageLog.lines as a 200-slot
 * ring, calling findSuitIndex to locate each symbol and reading the shared blackSuit flag it sets
 * to pick the color.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class CommentaryView
{
    /**
     * Side result of findSuitIndex: true when the symbol it last returned is a spade or club;
     * colorSuits reads it right after each call.
     */
    private static boolean blackSuit = false;

    // returns the index of the first suit symbol at or after startInd, or -1 if none
    private static int findSuitIndex(String msg, int startInd)
    {
        if (msg == null) return -1;

        // Slot 0 is unused so that indexes 1 to 4 follow the order spade, club, diamond, heart.
        int[] ind = new int[5];
        ind[1] = msg.indexOf(StringUtils.getString(R.string.en_spade).charAt(0), startInd);
        ind[2] = msg.indexOf(StringUtils.getString(R.string.en_club).charAt(0), startInd);
        ind[3] = msg.indexOf(StringUtils.getString(R.string.en_diamond).charAt(0), startInd);
        ind[4] = msg.indexOf(StringUtils.getString(R.string.en_heart).charAt(0), startInd);

        // Starts beyond any real index so the first suit found always wins, and the strict < keeps
        // the earliest position. Example: spade at 7 and heart at 3 returns 3 with blackSuit
        // false.
        int retVal = msg.length() + 1;
        int currSuit = 0;
        for (int i=1; i<=4; i++)
            if (ind[i] >=0 && ind[i] < retVal) {
                retVal = ind[i];
                blackSuit = (i==1) || (i==2);
                currSuit = i;
            }

        if (currSuit == 0) return -1;
        else return retVal;
    }

    static void showCommentary(Activity activity)
    {
        // The overlay is built only when the queue accepts the entry; 5 is the value
        // CommentaryBackClick passes to runPendingFor.
        if (PendingViewQueue.add(5, 0, 10, new CommentaryCloser(activity)))
        {
            Window window = activity.getWindow();
            View view = window.getDecorView();
            view = view.findViewById(android.R.id.content);
            FrameLayout parent = (FrameLayout) view.findViewById(R.id.fullroot);
            // With a root given, inflate attaches the layout to fullroot and returns fullroot, so
            // the lookups below search that whole container.
            ViewGroup commView = (ViewGroup) Main.layoutInflater.inflate
                (R.layout.commentaryview, parent);

            ScrollView sv = (ScrollView) commView.findViewById(R.id.comscroll);
            TextView tv = (TextView) commView.findViewById(R.id.commentary);
            tv.setText(MessageLog.getLog());

            // The spans go onto the TextView's own text after setText, and their offsets assume
            // that text is the lines below joined in the same order with nothing between them.
            colorSuits((Spannable) (tv.getText()));
            sv.scrollTo(0, MessageLog.scrollOffset());

            Button button = (Button)(commView.findViewById(R.id.Back));
            button.setOnClickListener(new CommentaryBackClick(activity));

            button = (Button)(commView.findViewById(R.id.Email));
            button.setOnClickListener(new CommentaryEmailClick());
        }
    }

    private static void colorSuits(Spannable sb)
    {
        int ind = 0;
        int adj = 0;
        boolean finished = false;
        int count = 0;

        // Once the ring has wrapped, the oldest line sits at head, so coloring starts there;
        // otherwise it starts at slot 0.
        if (MessageLog.wrapped) count = MessageLog.head;

        if (sb.length() == 0) finished = true;

        ForegroundColorSpan color;

        while (!finished)
        {
            ind = 0;
            while (ind != -1)
            {
                ind = findSuitIndex(MessageLog.lines[count], ind);
                if (ind != -1)
                {
                        if (blackSuit) color = new ForegroundColorSpan(Color.BLACK);
                        else color = new ForegroundColorSpan(Color.RED);
                        // adj is the summed length of all earlier lines, turning a line-local
                        // index into an offset in the whole text. Example: after a 3-character
                        // line, a heart at index 0 of the next line is colored at offset 3.
                        sb.setSpan(color,adj + ind, adj + ind + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Steps past the symbol just colored so the next search finds the following
                    // one.
                    ind++;
                }
            }
            adj = adj + MessageLog.lines[count].length();

            count++;
            // Wraps at the ring size of 200; the walk ends on returning to head.
            if (count == 200) count = 0;
            if (count == MessageLog.head) finished = true;
        }
    }

    static void hideCommentary(Activity activity)
    {
        if (activity == null) return;

        RelativeLayout rl = (RelativeLayout)
                (activity.findViewById(R.id.commentaryview));
        if (rl != null) 
        {
            ViewGroup listView = (ViewGroup) rl.getParent();
            // Clears every child of the overlay's parent, not only the commentary layout.
            listView.removeAllViews();
         }
    }
}
