package com.bellatro.videopokerfree;

final class MessageLog {
	static boolean wrapped = false;
	/* The next write position of the log */
	static int head = 0;

	/**
	 * Ring buffer of 200 lines; after wrapping, the oldest line is overwritten.
	 */
	static final String[] lines = new String[200];

	private static final StringBuilder buffer = new StringBuilder();

	private static int count = 0;

	static int scrollOffset() {
		// Each logged message adds 25, e.g. 4 messages scroll to 300.
		return (count * 25) + 200;
	}
	
	private static String formatMessage(int messageCategory, long amount, String handDescription) {

		String message = "";
		String playerName = getPlayerName();
		
		switch (messageCategory) {
		// We won hands
		case 7:
			message = playerName + " " + StringUtils.getString(R.string.won)
					+ " " + LocaleHelper.currencySymbol()
					+ StringUtils.formatCount(amount) + " " + StringUtils.getString(R.string.with)
					+ " " + handDescription + "\n";
		}
		
		// count rises even for categories with no text.
		count++;

		return message;
	}
	
	static void addWin(long payout, String handDescription) {		
		lines[head] = formatMessage(7, payout, handDescription);
		advance();
	}
	
	static void addMessage(String message) {		
		lines[head] = message;
		count++;
		advance();
	}

	static String getLog() {

		int from = 0;
		
		// Before wrapping, slots 0..head-1 are read; after, reading starts at head so the oldest
		// comes first. With nothing logged, all 200 empty slots are read and "" is returned.
		if (wrapped) {
			// We have wrapped round the array and must start from
			// the current position
			from = head;
		}		

		// The buffer is reused between calls, so the result is copied out with toString.
		buffer.setLength(0);
		
		// Populate passed string buffer with messages from the log
		for (boolean loop = true; loop;) {
			String item = lines[from];

			if (item != null) {
				buffer.append(item);
			}

			from++;

			if (from == 200) {
				from = 0;
			}

			if (from == head) {
				loop = false;
			}
		}

		return buffer.toString();
	}

	private static void advance() {
		head++;

		if (head == 200) {
			head = 0;
			wrapped = true;
		}
	}	
	
	private static String getPlayerName() {
		String playerName = GameState.playerName;
		// GameState.playerName must not be null.
		if (playerName.length() == 0) {
			playerName = StringUtils.getString(R.string.you);
		}
		
		return playerName;
	}
}
