package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Date;

/**
 * Manages rankings, server communication,
 * and the ranking overlay view.
 */
final class Leaderboard {

	private static int worldTodayRank = -1;
	/** World rank (all-time). */
	static int worldRank = -1;
	/** Country rank. */
	static int countryRank = -1;
	/** Region rank. */
	static int regionRank = -1;
	/** City rank. */
	static int cityRank = -1;

	/** 1=ranking view, 2=leaderboard overlay, 5=share. */
	static int mode = 1;
	private static long lastScore = -1L;
	static StringBuilder response = null;

	/** Whether a location update was already requested before opening the ranking. */
	private static boolean requested = false;

	/**
	 * Opens the ranking view. If rankings are redirected, dispatches view 46
	 * instead. Otherwise, if no location is available yet, requests it once
	 * and dispatches view 23.
	 *
	 param activity The main activity. */
	static void openRanking(Activity activity) {
		if (GameState.rankingRedirected) {
			Flags.pendingView = 1;
			PendingViewQueue.flushAndDispatch(activity, 46);
			return;
		}
		mode = 1;
		if (requested || CityLocator.hasLocation()) {
			showRankView(activity);
		} else {
			requested = true;
			CityLocator.updateLocation();
			PendingViewQueue.flushAndDispatch(activity, 23);
		}
	}

	/**
	 * Prepares the leaderboard call: updates location if needed, then
	 * either shows the leaderboard or, if the score changed since the last
	 * ranking, requests a new ranking from the server.
	 *
	 param activity   The main activity.
	 param targetMode 2=leaderboard overlay, 5=share.
	 param forceShow  If true, shows the leaderboard immediately.
	 param context    Application context. */
	static void submitScore(Activity activity, int targetMode, boolean forceShow, Context context) {
		mode = targetMode;
		if (!CityLocator.hasLocation()) {
			CityLocator.updateLocation();
		}
		if (forceShow) {
			LeaderboardView.showLeaderboard(activity);
		} else if (GameState.credits != lastScore) {
			// Cache stale: request fresh rankings from server.
			requestRank(activity, context);
		}
	}

	/**
	 * Sends an HTTP GET for ranking information.
	 *
	 param activity The main activity.
	 param context  Application context. */
	private static void requestRank(Activity activity, Context context) {
		int countryId = LocationData.getCountryId(GameState.country);
		String url = "http://www.rankserver.example/vp/r.php?s="
				+ Long.toString(GameState.credits)
				+ "&c=" + countryId
				+ "&r=" + StringUtils.urlEncode(GameState.region)
				+ "&t=" + StringUtils.urlEncode(GameState.city);
		StringRequest request = new StringRequest(
				Request.Method.GET, url,
				new RankResponseListener(context, activity),
				new RankErrorListener(context));
		VolleyQueueHolder.getInstance().addToQueue(request);
	}

	/**
	 * Shows a connection failure message as a toast.
	 *
	 param context Application context. */
	static void showConnectionError(Context context) {
		Toast.makeText(context,
				StringUtils.getString(R.string.connfail), Toast.LENGTH_LONG).show();
	}

	/**
	 * Synchronizes score and location data with the server.
	 *
	 * <p>Updates the server with the current score, name, country,
	 * region, and city data.</p>
	 *
	 param context  Application context.
	 param callback Callback invoked on server confirmation. */
	static void syncScore(Context context, DoneCallback callback) {
		if (GameState.playerId == 0) {
			// First time: register a score completely new to the backend.
			GameState.playerId = -1;
			sendInitialScore(context, callback,
					GameState.playerName, GameState.credits,
					LocationData.getCountryId(GameState.country),
					GameState.region, GameState.city);
		} else if (GameState.country.equals(GameState.lastCountry)
				&& GameState.region.equals(GameState.lastRegion)
				&& GameState.playerName.equals(GameState.lastPlayerName)
				&& GameState.city.equals(GameState.lastCity)) {
			// Name and location unchanged: only update the score.
			sendUpdate(context, callback, GameState.playerId, GameState.credits);
		} else {
			// Name or location changed: send full update.
			int countryId = LocationData.getCountryId(GameState.country);
			sendDetailedUpdate(context, callback, GameState.playerId,
					GameState.playerName, GameState.credits,
					countryId, GameState.region, GameState.city);
		}
	}

	/**
	 * Registers a score never seen by the server.
	 *
	 param context  Application context.
	 param callback Callback.
	 param playerName Player name.
	 param score      Score.
	 param countryId  Country ID.
	 param region     Region.
	 param city       City. */
	private static void sendInitialScore(Context context, DoneCallback callback,
			String playerName, long score, int countryId, String region, String city) {
		long timestamp = new Date().getTime() / 1000L;
		String timeStr = Long.toString(timestamp);
		String hash = StringUtils.sha1(playerName + Long.toString(score)
				+ "SECRET_SALT" + timeStr);
		String url = "http://www.rankserver.example/vp/i.php?a="
				+ StringUtils.urlEncode(playerName)
				+ "&b=" + Long.toString(score)
				+ "&c=" + countryId
				+ "&d=" + StringUtils.urlEncode(region)
				+ "&e=" + StringUtils.urlEncode(city)
				+ "&f=" + hash
				+ "&g=" + timeStr;
		StringRequest request = new StringRequest(
				Request.Method.GET, url,
				new ScoreVerifyListener(context, callback),
				new VerifyErrorListener(context));
		VolleyQueueHolder.getInstance().addToQueue(request);
	}

	/**
	 * Updates the score along with location data.
	 *
	 param context  Application context.
	 param callback Callback.
	 param playerId   Player ID.
	 param playerName Player name.
	 param score      Score.
	 param countryId  Country ID.
	 param region     Region.
	 param city       City. */
	private static void sendDetailedUpdate(Context context, DoneCallback callback,
			int playerId, String playerName, long score, int countryId,
			String region, String city) {
		long timestamp = new Date().getTime() / 1000L;
		String timeStr = Long.toString(timestamp);
		String hash = StringUtils.sha1(Integer.toString(playerId)
				+ Long.toString(score) + "SECRET_SALT" + timeStr);
		String url = "http://www.rankserver.example/vp/ud.php?a="
				+ Integer.toString(playerId)
				+ "&b=" + StringUtils.urlEncode(playerName)
				+ "&c=" + Long.toString(score)
				+ "&d=" + countryId
				+ "&e=" + StringUtils.urlEncode(region)
				+ "&f=" + StringUtils.urlEncode(city)
				+ "&g=" + hash
				+ "&h=" + timeStr;
		StringRequest request = new StringRequest(
				Request.Method.GET, url,
				new DetailedUpdateSuccessListener(callback),
				new DetailedUpdateErrorListener(context));
		VolleyQueueHolder.getInstance().addToQueue(request);
	}

	/**
	 * Updates only the score (location unchanged).
	 *
	 param context  Application context.
	 param callback Callback.
	 param playerId Player ID.
	 param score    Score. */
	private static void sendUpdate(Context context, DoneCallback callback,
			int playerId, long score) {
		long timestamp = new Date().getTime() / 1000L;
		String timeStr = Long.toString(timestamp);
		String hash = StringUtils.sha1(Integer.toString(playerId)
				+ Long.toString(score) + "SECRET_SALT" + timeStr);
		String url = "http://www.rankserver.example/vp/u.php?a="
				+ Integer.toString(playerId)
				+ "&c=" + Long.toString(score)
				+ "&g=" + hash
				+ "&h=" + timeStr;
		StringRequest request = new StringRequest(
				Request.Method.GET, url,
				new UpdateSuccessListener(callback),
				new UpdateErrorListener(context));
		VolleyQueueHolder.getInstance().addToQueue(request);
	}

	/**
	 * Checks whether game state has changed since the last sync.
	 *
	 result true if name, country, region, city, or score differ
	 *               from the last-synced values */
	static boolean hasChanged() {
		if (!GameState.country.equals(GameState.lastCountry)) return true;
		if (!GameState.region.equals(GameState.lastRegion)) return true;
		if (!GameState.playerName.equals(GameState.lastPlayerName)) return true;
		if (!GameState.city.equals(GameState.lastCity)) return true;
		if (GameState.credits != GameState.lastScore) return true;
		return false;
	}

	/**
	 * Parses the server response for rankings and produces formatted text.
	 *
	 * <p>Response format: 5 ranks separated by ':', each representing
	 * a level (today world, world, country, region, city).
	 * Value 0 = first place at that level.</p>
	 *
	 param response Server response.
	 result formatted text for display */
	static String parseRankResponse(String response) {
		worldRank = 0;
		worldTodayRank = 0;
		countryRank = 0;
		regionRank = 0;
		cityRank = 0;
		try {
			String result;
			int pos = response.indexOf(":", 0);
			if (pos < 0 || pos > response.length()) {
				result = StringUtils.getString(R.string.serverunavail);
			} else {
				// R0: world rank today (0-based).
				worldTodayRank = Integer.valueOf(response.substring(0, pos));
				worldTodayRank++; // Convert to 1-based.

				// R1: world rank (all-time).
				int nextPos = response.indexOf(":", pos + 1);
				worldRank = Integer.valueOf(response.substring(pos + 1, nextPos));
				worldRank++;
				if (worldRank == 1) {
					// First world -> first everywhere.
					countryRank = 1;
					regionRank = 1;
					cityRank = 1;
					worldTodayRank = 1;
				} else {
					// R2: country rank.
					pos = nextPos + 1;
					nextPos = response.indexOf(":", pos);
					countryRank = Integer.valueOf(response.substring(pos, nextPos));
					countryRank++;
					if (countryRank == 1) {
						regionRank = 1;
						cityRank = 1;
					} else {
						// R3: region rank.
						pos = nextPos + 1;
						nextPos = response.indexOf(":", pos);
						regionRank = Integer.valueOf(response.substring(pos, nextPos));
						regionRank++;
						if (regionRank == 1) {
							cityRank = 1;
						} else {
							// R4: city rank.
							pos = nextPos + 1;
							nextPos = response.indexOf(":", pos);
							cityRank = Integer.valueOf(response.substring(pos, nextPos));
							cityRank++;
						}
					}
				}
				lastScore = GameState.credits;
				ScoreHistory.recordRank(worldRank);
				result = buildRankText();
			}
			return result;
		} catch (NumberFormatException e) {
			return StringUtils.getString(R.string.serverunavail);
		}
	}

	/**
	 * Shows the ranking view as an overlay.
	 *
	 param activity The main activity. */
	static void showRankView(Activity activity) {
		if (PendingViewQueue.add(9, 0, 10, new RankViewCloser(activity))) {
			FrameLayout root = (FrameLayout) activity.getWindow().getDecorView()
					.findViewById(android.R.id.content)
					.findViewById(R.id.fullroot);
			ViewGroup layout = (ViewGroup) Main.layoutInflater.inflate(R.layout.rankview, root);
			TextView tv = (TextView) layout.findViewById(R.id.leaderboard);
			if (GameState.credits == lastScore) {
				if (tv != null) {
					String text = buildRankText();
					tv.setText(text);
				}
			} else {
				requestRank(activity, StringUtils.getContext());
			}
			Button shareBtn = (Button) layout.findViewById(R.id.share);
			shareBtn.setOnClickListener(new ShareClickListener(activity));
			Button leaderboardBtn = (Button) layout.findViewById(R.id.Leaderboard);
			leaderboardBtn.setOnClickListener(new LeaderboardClickListener(activity));
			Button backButton = (Button) layout.findViewById(R.id.Back);
			backButton.setOnClickListener(new RankBackListener(activity));
		}
	}

	/**
	 * Hides the ranking view and removes it from the layout.
	 *
	 param activity The main activity. */
	static void hideRankView(Activity activity) {
		if (activity != null) {
			LinearLayout view = (LinearLayout) activity.findViewById(R.id.rankview);
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeAllViews();
			}
		}
	}

	/**
	 * Commits the current state as last known (after sync).
	 */
	static void commitState() {
		GameState.lastCountry = GameState.country;
		GameState.lastRegion = GameState.region;
		GameState.lastPlayerName = GameState.playerName;
		GameState.lastCity = GameState.city;
		GameState.lastScore = GameState.credits;
	}

	/**
	 * Builds the formatted ranking text (score + rankings at different
	 * geographic levels).
	 *
	 * @see #parseRankResponse String
	 */
	private static String buildRankText() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringUtils.getString(R.string.score)).append(" ")
				.append(LocaleHelper.currencySymbol())
				.append(StringUtils.addThousandsSeparators(Long.toString(GameState.credits)))
				.append("\n\n");
		sb.append(StringUtils.getString(R.string.ranking)).append("\n");
		if (GameState.city.length() != 0 && cityRank > 0) {
			sb.append(' ').append(StringUtils.addThousandsSeparators(Integer.toString(cityRank)))
					.append(StringUtils.ordinalSuffix(cityRank))
					.append(' ').append(StringUtils.getString(R.string.in))
					.append(' ').append(GameState.city).append('\n');
		}
		if (GameState.region.length() != 0 && regionRank > 0) {
			sb.append(' ').append(StringUtils.addThousandsSeparators(Integer.toString(regionRank)))
					.append(StringUtils.ordinalSuffix(regionRank))
					.append(' ').append(StringUtils.getString(R.string.in))
					.append(' ').append(GameState.region).append('\n');
		}
		if (GameState.country.length() != 0 && countryRank > 0) {
			sb.append(' ').append(StringUtils.addThousandsSeparators(Integer.toString(countryRank)))
					.append(StringUtils.ordinalSuffix(countryRank))
					.append(' ').append(StringUtils.getString(R.string.in))
					.append(' ').append(GameState.country).append('\n');
		}
		if (worldRank > 0) {
			sb.append(' ').append(StringUtils.addThousandsSeparators(Integer.toString(worldRank)))
					.append(StringUtils.ordinalSuffix(worldRank))
					.append(' ').append(StringUtils.getString(R.string.in))
					.append(' ').append(StringUtils.getString(R.string.world)).append('\n');
		}
		if (worldTodayRank > 0) {
			sb.append("\n ").append(StringUtils.addThousandsSeparators(Integer.toString(worldTodayRank)))
					.append(StringUtils.ordinalSuffix(worldTodayRank))
					.append(' ').append(StringUtils.getString(R.string.inworldtoday)).append('\n');
		}
		return sb.toString();
	}
}
