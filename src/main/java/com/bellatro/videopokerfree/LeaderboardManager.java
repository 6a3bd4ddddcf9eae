/*
 * Keeps leaderboard state in static fields and drives the leaderboard overlay. openLeaderboard
 * chooses between a blocked screen, a one-time location prompt, a score sync and
 * showLeaderboardOverlay, which builds the view and wires the paging, scope, post-rank, rank and
 * back controls. The request methods set scope and requestType, build a query URL and queue a
 * Volley GET through fetchRankings. parseRankings turns a '#'-separated response into rows,
 * columnWidths and the first and last rank and score, which LeaderboardCanvas and the paging code
 * read. The guarded request methods do nothing while loadInFlight is set; hideLeaderboard clears
 * it.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

final class LeaderboardManager {

	static boolean isEmpty = false;
	static int highlightRow = -1; /* highlights a row. For example, the row */
	/* with the user's score. -1 == no highlighting */
	static String[][] rows = new String[20][7]; /*
												 * 0 = rank, 1 = name, 2 =
												 * score, 3 = country
												 */
	/* 4 = region, 5 = city, 6 = datetime */
	static final int[] columnWidths = {0, 3, 0, 0, 0, 0, 0};
	/**
	 * Number of filled entries in rows, from 0 to 20; LeaderboardCanvas draws only these.
	 */
	static int rowCount = 0;
	static int firstRowRank = 0;
	static RankScope scope = RankScope.CITY;
	static RankAction requestType = RankAction.CITY;
	/**
	 * Rank and raw score of the first and last parsed rows; during a parse, firstRank is -1 until
	 * the first row's score has been read.
	 */
	static int lastRank = 0;
	static int firstRank = 0;
	/**
	 * Raw score of the record being parsed; it is shifted right by 14 bits for display and keeps
	 * its value between parses.
	 */
	private static long currentScore = 0;
	static long firstScore = 0;
	static long lastScore = 0;
	/**
	 * Set by the guarded request methods before they send; while it is true they skip both the
	 * request and the label update.
	 */
	static boolean loadInFlight = false;
	/**
	 * LeaderboardCanvas draws the table only when this is true; hideLeaderboard clears it.
	 */
	static boolean hasData = false;
	/**
	 * Set on the first open without a known location, so the location prompt happens at most once
	 * while this class is loaded.
	 */
	private static boolean promptShown = false;
	static final StringBuilder textBuffer = new StringBuilder();

	/**
	 * While leaderboards are blocked, this sets pendingView to 2 and dispatches key 46. Otherwise,
	 * once the prompt has been shown or a location is known, it either syncs a changed score first
	 * through ScoreSubmitCallback (when autoPostRank is on) or opens the overlay directly. On the
	 * first attempt without a location, it requests a location update and dispatches key 23
	 * instead.
	 */
	static void openLeaderboard(Activity act) {
		if (GameState.leaderboardBlocked) {
			Flags.pendingView = 2;
			PendingViewQueue.flushAndDispatch(act, 46);
		} else {
			Leaderboard.mode = 2;
			if (promptShown || CityLocator.hasLocation()) {
				if (GameState.autoPostRank && Leaderboard.hasChanged()) {
					final DoneCallback onSyncDone = new ScoreSubmitCallback(act);
					Leaderboard.syncScore(StringUtils.getContext(), onSyncDone);
				} else {
					showLeaderboardOverlay(act, LocationData.getCountryId(GameState.country), GameState.region, GameState.city);
				}
			} else {
				promptShown = true;
				CityLocator.updateLocation();
				PendingViewQueue.flushAndDispatch(act, 23);
			}
		}
	}

	static void showLeaderboardOverlay(Activity act, final int country, final String region, final String city) {
		// Builds nothing when PendingViewQueue.add refuses key 8 with its LeaderboardDismissal.
		if (PendingViewQueue.add(8, 0, 10, new LeaderboardDismissal(act)) == false)
			return;

		final FrameLayout fl = (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fullroot);
		final ViewGroup vg = (ViewGroup) Main.layoutInflater.inflate(R.layout.leaderboardview, fl);
		final Context ctx = act.getBaseContext();
		final LeaderboardCanvas lbc = new LeaderboardCanvas(ctx);
		final LinearLayout ll = (LinearLayout) vg.findViewById(R.id.LeaderboardCanvasRoot);
		// The size flag is static, so the new canvas is told to re-measure on its first draw
		// rather than reuse a size from an earlier overlay.
		lbc.markSizeDirty();
		ll.addView(lbc);

		final TextView ranktype = (TextView) vg.findViewById(R.id.ranktype);
		((TextView) vg.findViewById(R.id.alsoonline)).setText(StringUtils.getString(R.string.alsoonlineat) + " " + StringUtils.getString(R.string.en_url));

		final FrameLayout UpFL = (FrameLayout) vg.findViewById(R.id.UpFL);
		final FrameLayout DownFL = (FrameLayout) vg.findViewById(R.id.DownFL);
		((Button) vg.findViewById(R.id.Up)).setOnClickListener(new PageUpListener(UpFL, DownFL, lbc, country, region, city));
		((Button) vg.findViewById(R.id.Down)).setOnClickListener(new PageDownListener(UpFL, DownFL, lbc, country, region, city));

		// Spinner
		setupScopeSpinner(UpFL, DownFL, vg, ranktype, lbc, country, region, city);

		// Post Rank button
		final Button prb = (Button) vg.findViewById(R.id.PostRank);
		// openLeaderboard already syncs the score when autoPostRank is on, so the manual button is
		// hidden; its listener is still attached.
		if (GameState.autoPostRank)
			prb.setVisibility(View.GONE);
		prb.setOnClickListener(new PostRankListener(DownFL, UpFL, ranktype, lbc));

		((Button) vg.findViewById(R.id.rank)).setOnClickListener(new RankButtonListener(act));

		((Button) vg.findViewById(R.id.Back)).setOnClickListener(new LeaderboardBackListener(act));
	}

	private static void setupScopeSpinner(final FrameLayout UpFL, final FrameLayout DownFL, ViewGroup vg, final TextView ranktype, final LeaderboardCanvas lbc,
			final int country, final String region, final String city) {

		final Spinner leaderboardSpinner = (Spinner) vg.findViewById(R.id.leaderboardspin);
		final List<String> spinnerList = new ArrayList<String>();
		spinnerList.add(StringUtils.getString(R.string.worldstr));
		spinnerList.add(StringUtils.getString(R.string.country));
		spinnerList.add(StringUtils.getString(R.string.region));
		spinnerList.add(StringUtils.getString(R.string.city));
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(StringUtils.getContext(), R.layout.spinner_item, spinnerList);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		leaderboardSpinner.setAdapter(adapter);
		leaderboardSpinner.setOnItemSelectedListener(new ScopeSelectedListener(UpFL, DownFL, ranktype, lbc, country, region, city));
		// Spinner positions follow the list order: 0 world, 1 country, 2 region, 3 city. Setting
		// the selection here may also trigger ScopeSelectedListener.
		switch (scope) {
			case WORLD:
				leaderboardSpinner.setSelection(0);
				break;
			case COUNTRY:
				leaderboardSpinner.setSelection(1);
				break;
			case CITY:
				leaderboardSpinner.setSelection(3);
				break;
			case REGION:
				leaderboardSpinner.setSelection(2);
				break;
			default:
				break;
		}
	}

	/**
	 * Resets the table, then reads up to 20 records from str. Each record is a one-character flag
	 * ('Y' marks the row to highlight), followed by seven '#'-terminated fields: rank, name, raw
	 * score, country id, region, city and date. Returns 0 after parsing. For a response of 8
	 * characters or fewer, it returns -1 for UP, -2 for DOWN and -3 otherwise, clearing
	 * highlightRow only in the last case.
	 */
	static int parseRankings(String str) {
		int result = 0;

		// Empty out table
		rows = new String[20][7];
		columnWidths[0] = 0;
		columnWidths[1] = 3;
		columnWidths[2] = 0;
		columnWidths[3] = 0;
		columnWidths[4] = 0;
		columnWidths[5] = 0;
		columnWidths[6] = 0;
		firstRank = -1;
		rowCount = 0;

		// Were scores returned?
		if (str.length() > 8) {

			// Scores were returned add them to the array
			highlightRow = -1;
			int rankInt = 0;
			int locationWidth = 0;
			int countryId = 0;
			int strIndex = 0;
			int posOfHash = 0;

			boolean hasMoreRows = true;

			// A truncated or malformed record ends parsing. A missing '#' makes indexOf return -1
			// so substring throws, and a non-numeric rank, score or country id throws
			// NumberFormatException. Completed rows are kept, and the interrupted row is not
			// counted in rowCount.
			try {
				while (hasMoreRows) {
					if (str.charAt(strIndex) == 'Y')
						highlightRow = rowCount;
					++strIndex;

					// Get offset of next hash
					posOfHash = str.indexOf("#", strIndex);
					// Extract substring and get numeric rank value
					rankInt = Integer.valueOf(str.substring(strIndex, posOfHash));

					// Store the first row's rank
					if (rowCount == 0)
						firstRowRank = rankInt;

					// Store player's rank
					rows[rowCount][0] = Integer.toString(rankInt);
					columnWidths[0] = Math.max(columnWidths[0], rows[rowCount][0].length());

					// name
					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					rows[rowCount][1] = str.substring(strIndex, posOfHash);
					columnWidths[1] = Math.max(columnWidths[1], StringUtils.byteLength(rows[rowCount][1]));

					// score
					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					currentScore = Long.valueOf(str.substring(strIndex, posOfHash));

					// Only the bits above the low 14 are displayed, e.g. 16384 shows as 1 and
					// 49152 as 3.
					final long score = currentScore >> 14;
					rows[rowCount][2] = StringUtils.addThousandsSeparators(Long.toString(score));
					columnWidths[2] = Math.max(columnWidths[2], rows[rowCount][2].length());
					// Because firstRank is -1 only until the first row's score has been read,
					// firstScore is the top row's raw score.
					if (firstRank == -1) {
						firstRank = rankInt;
						firstScore = currentScore;
					}

					// Country
					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					countryId = Integer.valueOf(str.substring(strIndex, posOfHash));

					rows[rowCount][3] = LocationData.countryName(countryId);
					// A country reported as "Unknown" is blanked so it adds nothing to the joined
					// location.
					if (rows[rowCount][3].contentEquals("Unknown"))
						rows[rowCount][3] = "";
					columnWidths[3] = Math.max(columnWidths[3], rows[rowCount][3].length());

					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					rows[rowCount][4] = str.substring(strIndex, posOfHash);
					// A region equal to the country is blanked, and then a city equal to the
					// resulting region is blanked, so the location does not repeat a name.
					if (rows[rowCount][4].contentEquals(rows[rowCount][3]))
						rows[rowCount][4] = "";
					columnWidths[4] = Math.max(columnWidths[4], StringUtils.byteLength(rows[rowCount][4]));

					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					rows[rowCount][5] = str.substring(strIndex, posOfHash);
					if (rows[rowCount][5].contentEquals(rows[rowCount][4]))
						rows[rowCount][5] = "";
					columnWidths[5] = Math.max(columnWidths[5], rows[rowCount][5].length());
					locationWidth = Math.max(locationWidth, StringUtils.byteLength(rows[rowCount][3]) + StringUtils.byteLength(rows[rowCount][4]) + StringUtils.byteLength(rows[rowCount][5]) + 2);

					// Date
					strIndex = posOfHash + 1;
					posOfHash = str.indexOf("#", strIndex);
					// Dates shorter than 9 characters get two leading spaces, e.g. an 8-character
					// value becomes 10 characters.
					if (posOfHash - strIndex < 9)
						rows[rowCount][6] = "  " + str.substring(strIndex, posOfHash);
					else
						rows[rowCount][6] = str.substring(strIndex, posOfHash);
					columnWidths[6] = Math.max(columnWidths[6], rows[rowCount][6].length());

					++rowCount;

					// Are there more entries to process?
					hasMoreRows = (str.length() - (posOfHash) > 8) && rowCount < rows.length;

					strIndex = posOfHash + 1;
				}
			} catch (StringIndexOutOfBoundsException e) {
				hasMoreRows = false;
			} catch (NumberFormatException e) {
				hasMoreRows = false;
			}

			// If parsing stopped before any score was read, these fall back to the current rankInt
			// (0 when no rank parsed) and currentScore, which still holds its value from an
			// earlier parse.
			if (firstRank == -1) {
				firstRank = rankInt;
				firstScore = currentScore;
			}
			// These come from the last values read, which can belong to a record that failed after
			// its rank or score was parsed.
			lastRank = rankInt;
			lastScore = currentScore;
		} else {
			switch (requestType) {
				case UP:
					result = -1;
					break;
				case DOWN:
					result = -2;
					break;
				default:
					highlightRow = -1;
					result = -3;
					break;
			}
		}
		return result;
	}

	static void requestWorldRankings(final FrameLayout UpFL, final FrameLayout DownFL, final TextView ranktype, final LeaderboardCanvas lbc) {
		// While a request is pending, nothing happens, not even the label change.
		if (!loadInFlight) {
			// Let's record the fact that we're in the middle of loading
			// something
			loadInFlight = true;
			scope = RankScope.WORLD;
			requestType = RankAction.WORLD;
			ranktype.setText(StringUtils.getString(R.string.worldstr) + " " + StringUtils.getString(R.string.rankings));
			final String uri = "http://scores.example/vp/lw.php?i=" + Integer.toString(GameState.playerId) + "&f=n";
			fetchRankings(UpFL, DownFL, lbc, uri);
		}
	}

	static void requestCountryRankings(final FrameLayout UpFL, final FrameLayout DownFL, final TextView ranktype, final LeaderboardCanvas lbc, final int country) {
		if (!loadInFlight) {
			// Let's record the fact that we're in the middle of loading
			// something
			loadInFlight = true;
			scope = RankScope.COUNTRY;
			requestType = RankAction.COUNTRY;
			// The label uses the GameState.country name, but the query uses the country id that
			// was passed in.
			ranktype.setText(GameState.country + " " + StringUtils.getString(R.string.rankings));
			final String uri = "http://scores.example/vp/lc.php?i=" + Integer.toString(GameState.playerId) + "&f=n&c=" + Integer.toString(country);
			fetchRankings(UpFL, DownFL, lbc, uri);
		}
	}

	static void requestRegionRankings(final FrameLayout UpFL, final FrameLayout DownFL, final TextView ranktype, final LeaderboardCanvas lbc, final int country,
			final String region) {
		if (!loadInFlight) {
			// Let's record the fact that we're in the middle of loading
			// something
			loadInFlight = true;
			scope = RankScope.REGION;
			requestType = RankAction.REGION;
			ranktype.setText(region + " " + StringUtils.getString(R.string.rankings));
			// The region is URL-encoded only for the query; the label shows it unencoded.
			final String safeRegion = StringUtils.urlEncode(region);
			final String uri = "http://scores.example/vp/lr.php?i=" + Integer.toString(GameState.playerId) + "&f=n&c=" + Integer.toString(country) + "&re=" + safeRegion;
			fetchRankings(UpFL, DownFL, lbc, uri);
		}
	}

	/**
	 * Queues a GET on the shared Volley queue and returns before any response arrives; the
	 * listeners handle the result later. The response listener takes DownFL before UpFL.
	 */
	static void fetchRankings(final FrameLayout UpFL, final FrameLayout DownFL, final LeaderboardCanvas lbc, final String uri) {
		final StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, new RankingsResponseListener(DownFL, UpFL, lbc), new RankingsErrorListener());
		VolleyQueueHolder.getInstance().addToQueue(stringRequest);
	}

	/**
	 * Clears the overlay's parent container when it is found. It always resets loadInFlight and
	 * hasData, even when act is null, so a later open can request again.
	 */
	static void hideLeaderboard(Activity act) {

		if (act != null) {
			final LinearLayout ll = (LinearLayout) act.findViewById(R.id.leaderboardview);
			if (ll != null) {
				final ViewGroup vg = (ViewGroup) ll.getParent();
				vg.removeAllViews();
			}
		}

		LeaderboardManager.loadInFlight = false;
		LeaderboardManager.hasData = false;
	}

	/**
	 * Unlike the other request methods, this one neither checks nor sets loadInFlight, so it
	 * always queues a request.
	 */
	static void requestCityRankings(final FrameLayout UpFL, final FrameLayout DownFL, final TextView ranktype, final LeaderboardCanvas lbc, final int country,
			final String region, final String city) {

		scope = RankScope.CITY;
		requestType = RankAction.CITY;

		final String safeRegion = StringUtils.urlEncode(region);
		final String safeCity = StringUtils.urlEncode(city);
		ranktype.setText(city + " " + StringUtils.getString(R.string.rankings));

		final String uri = "http://scores.example/vp/lt.php?i=" + Integer.toString(GameState.playerId) + "&f=n&c=" + Integer.toString(country) + "&re=" + safeRegion + "&t=" + safeCity;

		fetchRankings(UpFL, DownFL, lbc, uri);
	}

	/**
	 * Guarded form of requestCityRankings that also sets loadInFlight before sending.
	 */
	static void requestCityRankingsIfIdle(final FrameLayout UpFL, final FrameLayout DownFL, final TextView ranktype, final LeaderboardCanvas lbc, final int country, final String region, final String city) {
		if (!loadInFlight) {
			// Let's record the fact that we're in the middle of loading
			// something
			loadInFlight = true;
			scope = RankScope.CITY;
			requestType = RankAction.CITY;

			ranktype.setText(city + " " + StringUtils.getString(R.string.rankings));
			final String safeRegion = StringUtils.urlEncode(region);
			final String safeCity = StringUtils.urlEncode(city);
			final String uri = "http://scores.example/vp/lt.php?i=" + Integer.toString(GameState.playerId) + "&f=n&c=" + Integer.toString(country) + "&re=" + safeRegion + "&t=" + safeCity;
			fetchRankings(UpFL, DownFL, lbc, uri);
		}
	}
}
