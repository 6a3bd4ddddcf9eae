/*
 * Mutable state of one pooled chip sprite; getBitmap gives the frame's chip bitmap only while
 * visible.
 */
package com.bellatro.videopokerfree;

import android.graphics.Bitmap;

final class SpriteState {
	int frame = 0;
	boolean visible = false;
	/* Is the particle at rest */
	boolean settled = true;
	/* Is the particle in use */
	boolean active = false;

	boolean collided = false;
	int x = 0;
	int y = 0;
	int rotation = 0;
	int idleTicks = 0;
	int prevX;
	int prevY;

	void reset() {
		frame = 0;
		visible = false;
		settled = true;
		active = false;
		collided = false;
		x = 0;
		y = 0;
		rotation = 0;
		idleTicks = 0;
	}

	/**
	 * Records the previous position that moveParticle compares against; reset leaves prevX and
	 * prevY untouched.
	 */
	void move(int dx, int dy, int d) {
		prevX = x;
		prevY = y;

		x += dx;
		y += dy;
		rotation += d;
	}

	Bitmap getBitmap() {
		return visible ? Main.chipBitmaps[frame] : null;
	}
}
