/*
 * Custom view that draws a fixed reference chart: a title and nine rows, each a numbered name
 * beside five card images. Drawing uses a 420 by 320 logical space scaled to the canvas clip
 * bounds, which are measured on the first draw and again after invalidateSize. handTable supplies
 * each row's string resource and five card indexes, where -1 draws a card back.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

final class HandRankingView extends View
{
    /**
     * Shared by all instances; each constructor replaces it.
     */
    private static Paint paint;
    /**
     * Each row holds a string resource id followed by five card indexes for drawRow; row order is
     * display order.
     */
    private static final int[][] handTable = new int[][]

    {
        {R.string.TRF, 0, 12, 11, 10, 9},
        {R.string.TSF, 46, 45, 44, 43, 42},
        {R.string.TFK, 8, 21, 34, 47, -1},
        {R.string.TFH, 14, 27, 1, 44, 5},
        {R.string.TFL, 37, 34, 32, 29, 27},
        {R.string.TST, 35, 21, 7, 45, 31},
        {R.string.TTK, 17, 30, 4, -1, -1},
        {R.string.TTP, 14, 27, 7, 46, -1},
        {R.string.TJB, 23, 36, -1, -1, -1},
    };

    static int width = 0;
    static int height = 0;
    private final static Rect clipBounds = new Rect();
    /**
     * Static, so invalidateSize on any instance makes the next onDraw of every instance
     * re-measure.
     */
    private static boolean sizeStale = true;

    HandRankingView(Context context)
    {
        super(context);
        internalInit();
    }

    private void internalInit()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14);
    }
    
    private final static Rect cellRect = new Rect();
    
    // function to draw one hand example row
    private static void drawRow(Canvas canvas, int ind, int nameResId, int card1, int card2, int card3, int card4, int card5)
    {
      String s = Integer.toString(ind + 1) + ") " + StringUtils.getString(nameResId);
      canvas.drawText(s, 15, 31 * ind + 42 - 10, paint);

      // now draw the 5 cards
      cellRect.left = 190;
      // Row ind spans y from 31*ind+12 to 31*ind+42, and the name's baseline sits 10 above the
      // card bottom. Example: row 0 cards run 12 to 42 with the text baseline at 32.
      cellRect.top = 31 * ind + 42 - 30;
      cellRect.right = cellRect.left + 42;
      cellRect.bottom = cellRect.top + 30;
      drawCard(canvas, card1, cellRect);
      
      // Cards are 42 wide with a gap of 2, so the fifth runs 366 to 408 inside the 420 width.
      cellRect.left = 234;
      cellRect.right = cellRect.left + 42;
      drawCard(canvas, card2, cellRect);

      cellRect.left = 278;
      cellRect.right = cellRect.left + 42;
      drawCard(canvas, card3, cellRect);

      cellRect.left = 322;
      cellRect.right = cellRect.left + 42;
      drawCard(canvas, card4, cellRect);

      cellRect.left = 366;
      cellRect.right = cellRect.left + 42;
      drawCard(canvas, card5, cellRect);
    }
    
    // a negative index draws the card back
    private static void drawCard(Canvas canvas, int cardInd, Rect rect)
    {
    	if (cardInd >= 0)
    		canvas.drawBitmap(CardImages.loadCardFace(cardInd), null, rect, null);
    	else
    		canvas.drawBitmap(CardImages.loadCardBack(), null, rect, null);
    }

    void invalidateSize()
    {
        sizeStale = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (sizeStale)
        {
            canvas.getClipBounds(clipBounds);
            width = Math.abs(clipBounds.left-clipBounds.right);
            height = Math.abs(clipBounds.bottom-clipBounds.top);
            sizeStale = false;
        }
        
        // Scales the measured bounds less 5 onto the logical space. Example: a clip 425 wide gives
        // an x scale of 1.0.
        canvas.scale((float) (clipBounds.right-clipBounds.left-5) / 420,
                     (float) (clipBounds.bottom-clipBounds.top-5) / 320);

        canvas.drawText(StringUtils.getString(R.string.handranking), 15, 12, paint);

        // Exactly nine rows, matching the length of handTable.
        for (int i=0;i<9;i++)
        {
      	  drawRow(canvas, i, handTable[i][0], handTable[i][1], handTable[i][2], handTable[i][3], handTable[i][4], handTable[i][5]);
        }
    }
}
