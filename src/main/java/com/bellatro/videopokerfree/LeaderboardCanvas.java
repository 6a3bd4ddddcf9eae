/*
 * Custom view that draws the leaderboard table from LeaderboardManager's static rows. All drawing
 * uses a fixed 420 by 320 logical space, which onDraw scales to the clip bounds. drawTable first
 * measures each column's widest text to place the column starts, then draws headings, cells and a
 * location string shortened to fit. Paints and size fields are static, so each new instance
 * replaces the paints used by every instance, and markSizeDirty makes the next onDraw re-read the
 * canvas size.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

final class LeaderboardCanvas extends View {

	/**
	 * Last measured clip size; it is shared by all instances and visible to other classes.
	 */
	static int canvasWidth = 0;
	static int canvasHeight = 0;
	private static final Rect clipBounds = new Rect();
	/**
	 * Starts true so that the first onDraw measures the canvas.
	 */
	private static boolean sizeDirty = true;
	private static Paint whitePaint;
	private static Paint redPaint;

	LeaderboardCanvas(Context context) {
		super(context);

		// Text size depends on the screen class: large screens get 14 in portrait and 12 in
		// landscape, extra-large screens stay at 10 in either orientation, and all other screens
		// use 13.
		int textSize = 10;
		if (Main.isLargeScreen)
			if (Main.isPortrait)
				textSize = 14;
			else
				textSize = 12;
		else if (Main.isXLargeScreen) {
			if (Main.isPortrait)
				textSize = 10;
		} else
			textSize = 13;

		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTextSize(textSize);

		redPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		redPaint.setColor(Color.RED);
		redPaint.setTextSize(textSize);
	}

	/**
	 * Joins two parts with ", " and drops empty ones: ("a","b") gives "a, b", ("a","") gives "a",
	 * and ("","b") gives "b"; a null s1 throws.
	 */
	String joinParts(String s1, String s2) {

		if (s1.length() > 0) {
			if (s2.length() > 0)
				s1 += ", " + s2;
		} else
			s1 = s2;

		return s1;
	}

	/**
	 * Builds country, region, city with empty parts dropped, e.g. ("A","","C") gives "A, C".
	 */
	String joinLocation(String s1, String s2, String s3) {
		return joinParts(joinParts(s1, s2), s3);
	}

	void markSizeDirty() {
		sizeDirty = true;
	}

	/**
	 * Makes two passes over rows. The first paints the highlight band and records each column's
	 * widest measured text in startColumn, and those widths are then turned into x positions. The
	 * second pass draws the text, so it lands on top of the band.
	 */
	void drawTable(Canvas canvas) {

		String str;
		int[] startColumn = {0, 0, 0, 0, 0, 0};
		int longestLocation;

		// Row pass 1: measure column widths
		for (int r = 0; r < LeaderboardManager.rowCount; ++r) {

			// Highlighted row
			if (r == LeaderboardManager.highlightRow) {
				// The band spans logical y from (row+1)*18+7 to (row+2)*18+7 across the full 420
				// width; with highlightRow 0 that is 25 to 43, around that row's baseline at 38.
				final int row = LeaderboardManager.highlightRow + 1;
				Path path = new Path();
				path.moveTo(0, row * 18 + 7);
				path.lineTo(0, (row + 1) * 18 + 7);
				path.lineTo(420, (row + 1) * 18 + 7);
				path.lineTo(420, row * 18 + 7);
				path.close();
				canvas.drawPath(path, redPaint);
			}

			startColumn[1] = Math.max(startColumn[1], (int) whitePaint.measureText(LeaderboardManager.rows[r][0]));
			startColumn[2] = Math.max(startColumn[2], (int) whitePaint.measureText(LeaderboardManager.rows[r][1]));
			startColumn[3] = Math.max(startColumn[3], (int) whitePaint.measureText(LeaderboardManager.rows[r][2]));
			str = joinLocation(LeaderboardManager.rows[r][3], LeaderboardManager.rows[r][4], LeaderboardManager.rows[r][5]);
			startColumn[4] = Math.max(startColumn[4], (int) whitePaint.measureText(str));
			startColumn[5] = Math.max(startColumn[5], (int) whitePaint.measureText(LeaderboardManager.rows[r][6]));
		}

		// Widths become x positions: name starts 5 past the widest rank, score starts 5 past the
		// end of the names, and location starts 5 past the scores. Date starts at 420 minus the
		// widest date, and location gets the width that remains. E.g. widths 20, 80, 50 and a date
		// width of 60 give name 25, score 110, location 165, date 360 and a location width of 195.
		startColumn[1] += 5;
		startColumn[2] = startColumn[1] + startColumn[2] + 5;
		startColumn[3] = startColumn[2] + startColumn[3] + 5;
		longestLocation = 420 - startColumn[5] - startColumn[3];
		startColumn[4] = 420 - startColumn[5];

		// Row pass 2: draw
		for (int r = 0; r < LeaderboardManager.rowCount; ++r) {

			// Per-cell character caps are copied from LeaderboardManager.columnWidths; the three
			// location caps are then replaced by this row's own byte lengths of country, region
			// and city.
			int[] maxLength = {0, 0, 0, 0, 0, 0, 0};
			final int len3 = StringUtils.byteLength(LeaderboardManager.rows[r][3]);
			final int len4 = StringUtils.byteLength(LeaderboardManager.rows[r][4]);
			final int len5 = StringUtils.byteLength(LeaderboardManager.rows[r][5]);
			System.arraycopy(LeaderboardManager.columnWidths, 0, maxLength, 0, 7);
			maxLength[3] = len3;
			maxLength[4] = len4;
			maxLength[5] = len5;

			// Column headings
			if (r == 0) {
				// Headings are staggered between baselines 10 and 22, above the first data row at
				// 38.
				canvas.drawText(StringUtils.getString(R.string.rankw), 0, 22, whitePaint);
				canvas.drawText(StringUtils.getString(R.string.name), startColumn[1], 10, whitePaint);
				canvas.drawText(StringUtils.getString(R.string.score), startColumn[2], 22, whitePaint);
				canvas.drawText(StringUtils.getString(R.string.location), startColumn[3], 10, whitePaint);
				canvas.drawText(StringUtils.getString(R.string.date), startColumn[4], 22, whitePaint);
			}

			// Rank
			int maxLengthIndex = Math.min(maxLength[0], LeaderboardManager.rows[r][0].length());
			// Each cell is cut to at most its cap in characters; data rows sit 18 units apart,
			// starting at baseline 38.
			canvas.drawText(LeaderboardManager.rows[r][0].substring(0, maxLengthIndex), 0, r * 18 + 38, whitePaint);

			// Name
			maxLengthIndex = Math.min(maxLength[1], LeaderboardManager.rows[r][1].length());
			canvas.drawText(LeaderboardManager.rows[r][1].substring(0, maxLengthIndex), startColumn[1], r * 18 + 38, whitePaint);

			// Score
			maxLengthIndex = Math.min(maxLength[2], LeaderboardManager.rows[r][2].length());
			canvas.drawText(LeaderboardManager.rows[r][2].substring(0, maxLengthIndex), startColumn[2], r * 18 + 38, whitePaint);

			// Location (eg. "Saskatoon, Saskatchewan, Canada")
			maxLengthIndex = Math.min(maxLength[3], LeaderboardManager.rows[r][3].length());
			str = (LeaderboardManager.rows[r][3].substring(0, maxLengthIndex));
			maxLengthIndex = Math.min(maxLength[4], LeaderboardManager.rows[r][4].length());
			str = joinParts(str, LeaderboardManager.rows[r][4].substring(0, maxLengthIndex));
			maxLengthIndex = Math.min(maxLength[5], LeaderboardManager.rows[r][5].length());
			str = joinParts(str, LeaderboardManager.rows[r][5].substring(0, maxLengthIndex));
			// Shorten the location until it fits the available width
			int locationLength = str.length();
			// Drops one trailing character at a time until the measured width is strictly below
			// longestLocation; if nothing fits, or the string is empty, no location is drawn for
			// this row.
			while (locationLength > 0) {
				if (longestLocation > (int) whitePaint.measureText(str.substring(0, locationLength))) {
					canvas.drawText(str.substring(0, locationLength), startColumn[3], r * 18 + 38, whitePaint);
					break;
				}
				--locationLength;
			}

			// Date
			maxLengthIndex = Math.min(maxLength[6], LeaderboardManager.rows[r][6].length());
			canvas.drawText(LeaderboardManager.rows[r][6].substring(0, maxLengthIndex), startColumn[4], r * 18 + 38, whitePaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The size is read from the clip bounds only after markSizeDirty; the scale below uses
		// clipBounds as last read, not the current clip.
		if (sizeDirty) {
			canvas.getClipBounds(clipBounds);
			canvasWidth = Math.abs(clipBounds.left - clipBounds.right);
			canvasHeight = Math.abs(clipBounds.bottom - clipBounds.top);
			sizeDirty = false;
		}
		// Maps the 420 by 320 logical space onto the clip area less 5 pixels each way, e.g. an 845
		// by 645 clip scales by 2 in both directions.
		canvas.scale((float) (clipBounds.right - clipBounds.left - 5) / (float) 420, (float) (clipBounds.bottom - clipBounds.top - 5) / (float) 320);
		// An empty result shows the empty message; the table is drawn only when hasData is set,
		// and otherwise nothing is drawn.
		if (LeaderboardManager.isEmpty)
			canvas.drawText(StringUtils.getString(R.string.empty), 40, 80, whitePaint);
		else if (LeaderboardManager.hasData)
			drawTable(canvas);
	}
}
