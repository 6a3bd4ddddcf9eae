/*
 * Builds the awards overlay when PendingViewQueue accepts the entry. The layout is inflated into
 * the full-screen frame. Any newly won award gets its name and a star icon. A text block lists
 * games played and then every award with a nonzero count, in displayOrder sequence. Each line pads
 * the name to the longest earned name, then adds up to five colored stars derived from the count
 * and a detail string from AwardText. dismissAwards removes the overlay again.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds the awards overlay. An award of 0 means no new award, and 1..15 index awardNameIds; the
 * counts in GameState.awardCounts drive the star rows.
 */
final class AwardsPopup {
	/**
	 * Yields an empty string for zero or any negative award; otherwise it looks the name up in
	 * awardNameIds.
	 */
	static String getAwardName(int award) {
		return award > 0 ? StringUtils.getString(awardNameIds[award]) : "";
	}

	static void showAwards(final Activity activity, int award) {
		// The overlay is built only when PendingViewQueue.add returns true; an
		// AwardsDismissCallback for this activity goes in with the entry.
		if (PendingViewQueue.add(2, award, 10, new AwardsDismissCallback(activity))) {
			// Get the top level view and add the awards view
			View topView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			FrameLayout frame = (FrameLayout)topView.findViewById(R.id.fullroot);
			ViewGroup popup = (ViewGroup)Main.layoutInflater.inflate(R.layout.awardsview, frame);

			// Set the Back button listener
			((Button)popup.findViewById(R.id.Back)).setOnClickListener(new AwardsBackListener(activity));

			((ImageView)popup.findViewById(R.id.Chip2)).setBackgroundResource(R.drawable.icon);

			TextView awardText = (TextView)popup.findViewById(R.id.awardtext);
			if (award != 0) {
				awardText.setText(StringUtils.getString(awardNameIds[award]));
			}

			LinearLayout awardRegion = (LinearLayout)popup.findViewById(R.id.awardregion);
			if (award != 0) {
				awardRegion.setVisibility(View.VISIBLE);
			} else {
				awardRegion.setVisibility(View.GONE);
			}

			ImageView awardIcon = (ImageView)popup.findViewById(R.id.awardicon);
			// The icon tier comes from the award number itself, not its count: 9 to 15 give gold,
			// 3 to 8 silver, and 1 and 2 bronze, since goldStars is nonzero from 9 and silverStars
			// from 3.
			if (award == 0 || award >= 16) {
				awardIcon.setVisibility(View.INVISIBLE);
			} else {
				int gs = goldStars(award);
				int ss = silverStars(award);
				if (gs > 0) {
					awardIcon.setImageDrawable(
						ResourcesCompat.getDrawable(activity.getResources(), R.drawable.stargold, null)
					);
				} else if (ss > 0) {
					awardIcon.setImageDrawable(
						ResourcesCompat.getDrawable(activity.getResources(), R.drawable.starsilver, null)
					);
				} else {
					awardIcon.setImageDrawable(
						ResourcesCompat.getDrawable(activity.getResources(), R.drawable.starbronze, null)
					);
				}
				awardIcon.setVisibility(View.VISIBLE);
			}

			TextView awardsText = (TextView)popup.findViewById(R.id.awards_text);

			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(StringUtils.getString(R.string.gamesplayed)).append(' ')
				.append(Integer.toString(GameState.gamesPlayed)).append("\n");

			// Width of the longest name among earned awards, so the star columns line up; e.g. a
			// longest name of 12 characters and a 7-character name add one space plus five padding
			// spaces.
			int maxLen = 0;
			for (int i = 1; i < 16; i++) {
				if (GameState.awardCounts[i] > 0) {
					maxLen = Math.max(StringUtils.getString(awardNameIds[i]).length(), maxLen);
				}
			}

			// Index 0 of displayOrder is skipped; the rest hold each award from 1 to 15 once and
			// set the order the lines appear in.
			for (int i = 1; i < displayOrder.length; i++) {
				int awardId = displayOrder[i];
				if (GameState.awardCounts[awardId] > 0) {
					String name = StringUtils.getString(awardNameIds[awardId]);

					ssb.append(name);
					ssb.append(' ');
					for (int j = maxLen - name.length(); j > 0; j--) {
						ssb.append(' ');
					}

					appendStars(ssb, GameState.awardCounts[awardId]);
					ssb.append(AwardText.get(awardId));
					ssb.append('\n');
				}
			}

			awardsText.setText(ssb);
		}
	}

	static void dismissAwards(Activity activity) {
		if (activity != null) {
			RelativeLayout view = (RelativeLayout)activity.findViewById(R.id.awardsview);
			if (view != null) {
				ViewGroup parent = (ViewGroup)view.getParent();
				// removeAllViews empties that whole parent, so its other children go as well.
				parent.removeAllViews();
			}
		}
	}

	/**
	 * Appends at most five stars in gold, silver, bronze order, each colored by a span over the
	 * single character just added; e.g. a count of 14 gives one gold, one silver and two bronze,
	 * while any count of 45 or more shows five gold.
	 */
	private static void appendStars(SpannableStringBuilder sb, int depth) {
		int gold = goldStars(depth);
		int silver = silverStars(depth);
		int bronze = bronzeStars(depth);

		for (int i = 0; i < 5; i++) {
			if (gold > 0) {
				sb.append('*');
				sb.setSpan(
					new ForegroundColorSpan(-10496),
					sb.length() - 1,
					sb.length(),
					0
				);
				gold--;
			} else if (silver > 0) {
				sb.append('*');
				sb.setSpan(
					new ForegroundColorSpan(-4144960),
					sb.length() - 1,
					sb.length(),
					0
				);
				silver--;
			} else if (bronze > 0) {
				sb.append('*');
				sb.setSpan(
					new ForegroundColorSpan(-3309774),
					sb.length() - 1,
					sb.length(),
					0
				);
				bronze--;
			}
		}
	}

	/**
	 * Unlike getAwardName, only exactly zero yields an empty string here.
	 */
	static String getAwardNameOrEmpty(int award) {
		return award != 0 ? StringUtils.getString(awardNameIds[award]) : "";
	}

	// Stars: a gold star stands for 9, a silver one for 3 and a bronze one for 1,
	// with at most five of each kind
	private static int goldStars(int depth) {
		return Math.min(depth / 9, 5);
	}

	private static int silverStars(int depth) {
		// Remove what the gold stars cover
		int laps = Math.min(depth / 9, 5);
		// Silver counts only what remains after up to five gold stars; e.g. 50 leaves 50 - 45 = 5,
		// giving one silver.
		depth -= 9 * laps;

		return Math.min(depth / 3, 5);
	}

	private static int bronzeStars(int depth) {
		// Remove what the gold stars cover
		int laps = Math.min(depth / 9, 5);
		depth -= 9 * laps;

		// Remove what the silver stars cover
		laps = Math.min(depth / 3, 5);
		depth -= 3 * laps;

		// Bronze takes what gold and silver leave, capped at five; e.g. 14 leaves 14 - 9 - 3 = 2.
		return Math.min(depth, 5);
	}

	private static final int[] displayOrder = {
		0,    6,      7,    8,    10,    11,    3,
		9,    12,           13,           14,     15,
		2,   5,     1,      4
	};

	/**
	 * Index 0 is a placeholder so award numbers 1 to 15 index the string ids directly.
	 */
	private static final int[] awardNameIds = new int[] {
		-1, R.string.vpa1, R.string.a2, R.string.a3, R.string.vpa5,
		R.string.vpa7, R.string.a8, R.string.a9, R.string.a10,
		R.string.a11, R.string.a12, R.string.a13, R.string.a14,
		R.string.a15, R.string.a16, R.string.a17
	};
}
