/*
 * Custom view that draws the seven-slot score or world-rank history from ScoreHistory as a line
 * chart, choosing the series by ScoreHistory.chartMode. onDraw reads the clip bounds into static
 * fields and does so again only after invalidateBounds. It then scales the canvas and calls
 * drawChart. drawChart places a marker, a value label and a date for each non-zero slot, and joins
 * neighbouring slots with lines. Slot 0 is drawn at the right, with older slots to its left.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import java.util.Date;

final class ProgressChartView
extends View {

    /**
     * Static, so every instance shares it; onDraw writes it from the clip bounds.
     */
    static int chartWidth = 0;
    static int chartHeight = 0;

    ProgressChartView( Context ctx) {
        super( ctx);
        marker = new ShapeDrawable( new OvalShape());
    }

    /**
     * Example with smallest 100 and delta 100: inverted maps 100 to 500 and 199 to 5, so higher
     * scores sit higher. Non-inverted maps 100 to 20, so the lowest rank sits at the top.
     */
    private int valueToY( long value, long delta, long smallest, boolean inverted) {
        int y;
        if ( inverted) y = ( int) ( 500f - 500f * ( value - smallest) / delta);
        else y = ( int) ( 20f + 500f * ( value - smallest) / delta);
        return y;
    }

    private void drawChart( Canvas canvas, int prgMode) {

        String prefix = "";
        Paint paintLine = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintLine.setColor( 0xffff5800);
        Paint paintText = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintText.setColor( 0xffffffff);
        long[] values = new long[7];
        // Scores plot with higher values nearer the top. The rank series sets this to false so
        // that the smallest rank sits at the top.
        boolean inverted = true;
        Date[] dates = new Date[7];
        // A chartMode other than 0 or 1 leaves every value at zero, so nothing is drawn.
        switch ( prgMode) {
            case 0:
                prefix = LocaleHelper.currencySymbol();
                for ( int i = 0; i < 7; i++) {
                    values[i] = ScoreHistory.scores[i];
                    dates[i] = ScoreHistory.scoreDates[i];
                    }
                break;
            case 1:
                for ( int i = 0; i < 7; i++) {
                    values[i] = ( long) ScoreHistory.ranks[i];
                    dates[i] = ScoreHistory.rankDates[i];
                    }
                inverted = false;
                break;
            }

        // determine the largest and smallest value
        long largest = 0, smallest = 2147483647;
        // Zero and negative slots count as empty. If every slot is empty, smallest stays at the
        // int maximum and delta goes negative, but no point is drawn in that case.
        for ( int i = 0; i < 7; i++) if ( values[i] > 0) {
            if ( values[i] > largest) largest = values[i];
            if ( values[i] < smallest) smallest = values[i];
            }
        // The +1 keeps delta positive when all values are equal: largest = smallest = 250 gives
        // delta 1, and the point lands at y 500 when inverted.
        long delta = largest - smallest + 1;

        for ( int i = 0; i < 7; i++) if ( values[i] > 0) {
            int localY = valueToY( values[i], delta, smallest, inverted);
            // Slots are 110 units apart: slot 0 sits at x 740 and slot 6 at x 80.
            int localX = 740 - 110 * i;
            marker.getPaint().setColor( 0xffff5800);
            marker.setBounds( localX - 8, 60 + localY - 8, localX + 8, 60 + localY + 8);
            marker.draw( canvas);
            paintText.setTextSize( 28);
            canvas.drawText( prefix + StringUtils.formatCount( values[i]),
              localX - StringUtils.countDigits( values[i]) * 10, 60 + localY + 32, paintText);
            if ( dates[i] != null) {
                paintText.setTextSize( 20);
                canvas.drawText( DateFormatter.formatDate( dates[i], "dd-MMM"),
                  localX - 45, 60 + localY + 62, paintText);
                }
            }

        // Connects each slot to the next older one when both slots hold a value.
        for ( int i = 0; i < 6; i++) if ( values[i] > 0 && values[i + 1] > 0)
          canvas.drawLine( 740 - i * 110, 60 + valueToY( values[i], delta, smallest, inverted),
            740 - ( i + 1) * 110, 60 + valueToY( values[i + 1], delta, smallest, inverted), paintLine);
        }

    private final static Rect clipBounds = new Rect();
    /**
     * Set to true by invalidateBounds. onDraw reads the clip bounds only while it is true; on
     * later frames the stored clipBounds are reused for scaling.
     */
    private static boolean needsBoundsUpdate = true;

    void invalidateBounds() { ProgressChartView.needsBoundsUpdate = true; }

    @Override
    protected void onDraw( Canvas canvas) {
        if ( ProgressChartView.needsBoundsUpdate) {
            canvas.getClipBounds( ProgressChartView.clipBounds);
            ProgressChartView.chartWidth =
                Math.abs( clipBounds.left - clipBounds.right);
            ProgressChartView.chartHeight =
                Math.abs( clipBounds.bottom - clipBounds.top);
            ProgressChartView.needsBoundsUpdate = false;
        }
        // chart is drawn on an 800 x 640 virtual canvas
        canvas.scale(
            ( ProgressChartView.clipBounds.right
                - ProgressChartView.clipBounds.left - 5) / 800f,
            ( ProgressChartView.clipBounds.bottom
                - ProgressChartView.clipBounds.top - 5) / 640f);
        drawChart( canvas, ScoreHistory.chartMode);
        }

    private ShapeDrawable marker = null;

    }
