/*
 * Keeps two seven-slot histories, daily best scores and daily best world ranks, each paired with a
 * date array; slot 0 is the newest day. recordScore and recordRank update slot 0 when the new
 * value comes on the same calendar day. On a new day they shift every slot one place older and
 * drop slot 6. The serialize and load methods convert each history to and from comma-terminated
 * text. showProgress builds the chart view, which reads these arrays through chartMode.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class ScoreHistory
{

    /**
     * Selected chart series, 0 for scores and 1 for ranks, shared with ProgressChartView and the
     * spinner listener.
     */
    static int chartMode = 0;

    private static int parseDelta( String val, int pos, int rank) {
        int value = StringUtils.parseIntSafe( val);
        // Fields after position 0 are offsets from slot 0: field "10" at position 2 with rank 120
        // gives 130.
        if ( pos != 0) value += rank;
        return value;
    }

    private static long parseScore( String val, int pos, long slot0) {
        int value = StringUtils.parseIntSafe( val);
        if ( pos != 0) return slot0 + value;
        else return value;
    }

    /** Format: first score, six deltas to it, then seven ddMMyy dates, each followed by a comma. */
    static String serializeScores() {
        StringBuilder sb = new StringBuilder();
        long slot0 = scores[0];
        sb.append( formatLong( slot0));
        // A zero slot is written as -slot0, e.g. -500 when slot0 is 500, and loadScores turns it
        // back into 0.
        for ( int i = 1; i < 7; i++)
          sb.append( formatLong( scores[i] - slot0));
        for ( int i = 0; i < 7; i++) sb.append( formatDate( scoreDates[i]));
        return sb.toString();
        }

    private static String formatDate( Date date) {
        // A null date is written as a fixed placeholder. parseDate reads that placeholder back as
        // a real date, so a slot that was null before saving holds a date after loading.
        if ( date == null) return "010100,";
        else return DateFormatter.formatDate( date, "ddMMyy") + ",";
        }

    static void recordRank( int rank) {
        // Ranks of zero or below are ignored. On the same day, slot 0 keeps the lower of the old
        // and new rank; on another day the history shifts.
        if ( rank > 0) {
            if ( rankDates[0] == null) pushRank( rank);
            else {
                if ( isSameDay( rankDates[0], now()))
                  { if ( rank < ranks[0]) ranks[0] = rank; }
                else pushRank( rank);
                }
            }
        }

    static void recordScore( long score) {
        // An empty history starts filling at slot 0. On the same day only a higher score replaces
        // slot 0; on a new day all slots shift and the oldest is dropped.
        if ( scoreDates[0] == null) pushScore( score);
        else {
            if ( isSameDay( scoreDates[0], now()))
              { if ( score > scores[0]) scores[0] = score; }
            else pushScore( score);
            }
        }

    static void showProgress( Activity activity) {
        // The view is built only when add accepts id 27. The ProgressDismissCallback registered
        // here is what later calls hideProgress.
        if ( PendingViewQueue.add( 27, 0, 10, new ProgressDismissCallback( activity))) {
            FrameLayout fullroot =
                ( FrameLayout) activity.getWindow().getDecorView()
                .findViewById( android.R.id.content).findViewById( R.id.fullroot);
            ViewGroup content =
                ( ViewGroup) Main.layoutInflater.inflate(
                    R.layout.progressview, fullroot);
            Context ctx = StringUtils.getContext();
            ProgressChartView progressView = new ProgressChartView( ctx);
            ( ( LinearLayout) content.findViewById( R.id.GridCanvas)).addView( progressView);
            // Makes the new chart re-read its clip bounds on first draw, because those bounds are
            // static and may still hold an earlier view's size.
            progressView.invalidateBounds();
            ( ( Button) content.findViewById( R.id.Back)).setOnClickListener( new ProgressBackListener( activity));
            setupSpinner( content, progressView);
        }
        }

    private static void setupSpinner( ViewGroup content, View progressView) {
        Spinner spinner = ( Spinner) content.findViewById( R.id.progressspin);
        List< String> spinnerContent = new ArrayList< String>();
        spinnerContent.add( StringUtils.getString( R.string.score));
        spinnerContent.add( StringUtils.getString( R.string.worldstr) + " " + StringUtils.getString( R.string.ranking));
        ArrayAdapter< String> dataAdapter =
            new ArrayAdapter< String>
            ( StringUtils.getContext(), R.layout.spinner_item, spinnerContent);
        dataAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item);
        spinner.setAdapter( dataAdapter);
        // Restores the last chosen series; the items must stay in score-then-rank order to match
        // chartMode and drawChart.
        spinner.setSelection( chartMode);
        spinner.setOnItemSelectedListener( new ProgressSpinnerListener( progressView));
        }

    // SAVE & LOAD
    //////////////////////////////

    static void loadScores( String scoreData) {
        // Clearing first means fields absent from the input leave zeros and null dates.
        clearScores();
        int commaFound = scoreData.indexOf( ',');
        int leftStart = 0, counter = 0;
        // Fields 0-6 are scores and fields 7-13 are dates. Text after the last comma is ignored.
        // Input that starts with a comma or contains none loads nothing.
        while ( commaFound > 0) {
            if ( counter < 7) { // Scores
                // For later fields, scores[0] has already been parsed, so it serves as their base.
                scores[counter] =
                    parseScore(
                      scoreData.substring( leftStart, commaFound), counter, scores[0]);
                }
            else { // Date
                scoreDates[counter - 7] =
                  parseDate( scoreData.substring( leftStart, commaFound));
                }
            leftStart = commaFound + 1;
            commaFound = scoreData.indexOf( ',', leftStart);
            counter++;
            }
        }

    private static boolean isSameDay( Date dateA, Date dateB) {
        Calendar calA = Calendar.getInstance();
        calA.setTime( dateA);
        Calendar calB = Calendar.getInstance();
        calB.setTime( dateB);
        // Compares year, month and day of month in the default Calendar time zone, ignoring time
        // of day.
        return calA.get( Calendar.YEAR) == calB.get( Calendar.YEAR) && calA.get( Calendar.MONTH) == calB.get( Calendar.MONTH) && calA.get( Calendar.DAY_OF_MONTH) == calB.get( Calendar.DAY_OF_MONTH);
        }

    static String serializeRanks() {
        StringBuilder sb = new StringBuilder();
        int slot0 = ranks[0];
        sb.append( formatInt( slot0));
        // Uses the same offset form as serializeScores: ranks 120 and 130 are written as
        // "120,10,".
        for ( int i = 1; i < 7; i++) sb.append( formatInt( ranks[i] - slot0));
        for ( int i = 0; i < 7; i++) sb.append( formatDate( rankDates[i]));
        return sb.toString();
        }

    private static String formatInt( int val) { return Integer.toString( val) + ","; }

    // OTHER
    //////////////////////////////

    private static String formatLong( long val) { return Long.toString( val) + ","; }

    static void loadRanks( String rankData) {
        clearRanks();
        int commaFound = rankData.indexOf( ',');
        int leftStart = 0, counter = 0;
        while ( commaFound > 0) {
            if ( counter < 7) // Ranks
                ranks[counter] =
                  parseDelta( rankData.substring( leftStart, commaFound),
                    counter, ranks[0]);
            else // Date
                rankDates[counter - 7] =
                  parseDate( rankData.substring( leftStart, commaFound));
            leftStart = commaFound + 1;
            commaFound = rankData.indexOf( ',', leftStart);
            counter++;
            }
        }

    private static Date parseDate( String s) {
        Calendar calendar = Calendar.getInstance();
        // Characters 0-1 are the day, 2-3 the month (made zero-based for Calendar) and 4-5 a year
        // added to 2000. The time of day stays at the current time, because set only replaces the
        // year, month and day fields.
        calendar.set
          ( 2000 + StringUtils.parseIntSafe( s.substring( 4, 6)),
            StringUtils.parseIntSafe( s.substring( 2, 4)) - 1,
            StringUtils.parseIntSafe( s.substring( 0, 2)));
        return calendar.getTime();
        }

    private static void clearRanks() {
        for ( int i = 0; i < 7; i++) { ranks[i] = 0; rankDates[i] = null; }
        }

    private static void pushRank( int rank) {
        // Copies from the oldest end so each value moves before it is overwritten; the old value
        // of slot 6 is discarded.
        for ( int i = 6; i > 0; i--) {
            ranks[i] = ranks[i - 1]; rankDates[i] = rankDates[i - 1];
            }
        ranks[0] = rank; rankDates[0] = now();
        }

    private static void pushScore( long score) {
        for ( int i = 6; i > 0; i--) {
            scores[i] = scores[i - 1]; scoreDates[i] = scoreDates[i - 1];
            }
        scores[0] = score; scoreDates[0] = now();
        }

    static void hideProgress( Activity activity) {
        if ( activity != null) {
            RelativeLayout rl = ( RelativeLayout) activity.findViewById( R.id.progressview);
            // Clears every child of the progress view's parent. Nothing happens when the view is
            // not present.
            if ( rl != null) ( ( ViewGroup) rl.getParent()).removeAllViews();
        }
        }

     private static void clearScores() {
        for ( int i = 0; i < 7; i++) { scores[i] = 0; scoreDates[i] = null; }
        }

    private static Date now() {
        Date dummyDate = new Date();
        dummyDate.getTime();
        return dummyDate;
        }

    // HISTORY DATA
    //////////////////////////////

    final static long[] scores = new long[7];
    /**
     * Each date sits in the same slot as its score; null marks an empty slot.
     */
    final static Date[] scoreDates = new Date[7];
    /**
     * Lower values are better ranks, as recordRank keeps the lower one; 0 marks an empty slot that
     * the chart does not plot.
     */
    final static int[] ranks = new int[7];
    final static Date[] rankDates = new Date[7];

    }
