package com.bellatro.videopokerfree;

/**
 * Any request error shows the same message as a reply that lacks the marker.
 */
final class ServerErrorListener implements com.a.a.w {
	@Override
	public void a(com.a.a.ac e) {
		Leaderboard.showConnectionError(StringUtils.getContext());
	}
}
