package com.bellatro.videopokerfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a fixed pool of 200 sprites. Each constructor call replaces every entry in the shared
 * static array.
 */
class SpriteView extends View
{
	static final SpriteState[] sprites = new SpriteState[200];
	private static final Rect clipBounds = new Rect();
	private static boolean firstDraw = true;
	
	SpriteView(Context context)
	{
		super(context);
		for (int j = 0; j<200; j++)
			sprites[j] = new SpriteState();
	}
	
	private void drawSprites(Canvas canvas)
	{		
		for (int i=0; i<200; i++)
		{
			if (sprites[i].visible)
			{
				// Each visible sprite is rotated by its rotation into a new (chipHeight + 1) square
				// bitmap, then drawn at x, y. The pivot uses integer division: chipHeight 39 gives
				// a 40x40 bitmap pivoted at 20, 20.
				final Bitmap bitmapResult = Bitmap.createBitmap(
						Main.chipHeight + 1, 
						Main.chipHeight + 1, 
						Bitmap.Config.ARGB_8888);

				final Canvas tempCanvas = new Canvas(bitmapResult);
				Matrix matrix = new Matrix();
				matrix.setRotate(sprites[i].rotation, (Main.chipHeight + 1) / 2, (Main.chipHeight + 1) / 2);
				final Bitmap sourceBitmap = sprites[i].getBitmap();
				if (sourceBitmap != null)
					tempCanvas.drawBitmap(sourceBitmap, matrix, null);
				canvas.drawBitmap(bitmapResult, sprites[i].x, sprites[i].y, null);	
			}
		}		
	}

	@Override
	public void onDraw (Canvas canvas)
	{
		// Clip bounds are captured only on the first draw of the process, because firstDraw is
		// static.
		if (firstDraw)
		{
			canvas.getClipBounds(clipBounds);
			firstDraw = false;
		}
		drawSprites(canvas);
	}
}
