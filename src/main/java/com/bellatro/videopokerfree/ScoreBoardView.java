/*
 * Custom view that draws the payout table: nine rows of names and payout amounts on a blue
 * background, with the row for the current Main.handRank highlighted green. Drawing uses a logical
 * table 200 wide and 136 tall scaled to the measured clip bounds; on large screens the logical
 * space is 250 by 156, so the table fills less of the view. onDraw paints background, highlight,
 * grid lines and then both text columns, so lines and text stay on top.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

class ScoreBoardView extends View
{
    private final static Rect clipBounds = new Rect();
    private static boolean sizeStale = true;
    /**
     * One drawable serves both background and highlight; each draw sets its color first.
     */
    private final ShapeDrawable highlightDrawable;
    static int width = 0;
    static int height = 0;
    /**
     * Shared by all instances and replaced by each constructor; onDraw sets its color on every
     * draw.
     */
    private static Paint paint;

    ScoreBoardView(Context context)
    {
        super(context);
        internalInit();
        highlightDrawable = new ShapeDrawable(new RectShape());
    }

    private void internalInit()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setTextSize(12);
    }

    private void drawGrid(Canvas canvas)
    {
        int left = 0;

        float top = 1;
        for (int i = 1; i <= 10; i++)
        {
            canvas.drawLine(left, top, left + 200, top, paint);
            top += 15;
        }

        top = 1;

        // Vertical lines at x 0, 140 and 200 separate the name column from the payout column.
        canvas.drawLine(left, top, left, top + 135, paint);
        canvas.drawLine(left + 140, top, left + 140, top + 135, paint);
        canvas.drawLine(left + 200, top, left + 200, top + 135, paint);
    }

    private void drawHighlight(Canvas canvas)
    {
        highlightDrawable.getPaint().setColor(0xFF008000);

        int left = 0;

        // Maps rank to row: rank 10 gives top 1, the first row, and rank 2 gives 1 + 8*15 = 121,
        // the ninth row. onDraw skips ranks below 2.
        float top = 1 + (8 - Main.handRank + 2) * 15;
        highlightDrawable.setBounds((int)left, (int)top, (int)(left + 200), (int)(top + 15));
        highlightDrawable.draw(canvas);
    }

    private void drawBackground(Canvas canvas)
    {
        highlightDrawable.getPaint().setColor(Color.BLUE);

        int left = 0;

        float top = 1;
        highlightDrawable.setBounds((int)left, (int)top, (int)(left + 200), (int)(top + 135));
        highlightDrawable.draw(canvas);
    }

    /**
     * Names go top to bottom in the same order as HandRankingView's rows, each baseline 12 below
     * its row top.
     */
    private void drawHandNames(Canvas canvas)
    {
        int left = 4;
        String s;
        float top = 1;

        s = StringUtils.getString(R.string.TRF);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TSF);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TFK);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TFH);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TFL);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TST);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TTK);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TTP);
        canvas.drawText(s, left, 12 + top, paint);
        top += 15;
        s = StringUtils.getString(R.string.TJB);
        canvas.drawText(s, left, 12 + top, paint);
    }

    private void drawScores(Canvas canvas)
    {
        int left = 144;
        float top = 1;

        // Row r shows payouts[8 - r], so index 8 is the top row and index 0 the bottom. This lines
        // up with the highlight, where rank k sits in row 10 - k and so shows payouts[k - 2].
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 0]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 1]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 2]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 3]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 4]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 5]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 6]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 7]), left, 12 + top, paint);
        top += 15;
        canvas.drawText(StringUtils.formatCount(Main.payouts[8 - 8]), left, 12 + top, paint);
    }

    void invalidateSize()
    {
        sizeStale = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Bounds are re-measured only after invalidateSize, whose flag is static and shared by all
        // instances.
        if (sizeStale)
        {
            canvas.getClipBounds(clipBounds);
            width = Math.abs(clipBounds.left-clipBounds.right);
            height = Math.abs(clipBounds.bottom-clipBounds.top);
            sizeStale = false;
        }

        // Example: a clip 205 wide gives an x scale of 1.0 on a normal screen and 0.8 on a large
        // one.
        if (Main.isLargeScreen)
            canvas.scale((float) (clipBounds.right-clipBounds.left-5) / 250,
                         (float) (clipBounds.bottom - clipBounds.top - 5) / 156);
        else
            canvas.scale((float) (clipBounds.right-clipBounds.left-5) / 200,
                         (float) (clipBounds.bottom - clipBounds.top - 5) / 136);

        // Line and text color depend on GameState.state: blue when it is 4, yellow otherwise.
        if (GameState.state == 4) paint.setColor(Color.BLUE);
        else paint.setColor(Color.YELLOW);

        // Background first, then highlight, then lines and text, so no later layer is covered.
        drawBackground(canvas);
        if (Main.handRank >= 2)
        drawHighlight(canvas);
        drawGrid(canvas);
        drawScores(canvas);
        drawHandNames(canvas);
    }
}
