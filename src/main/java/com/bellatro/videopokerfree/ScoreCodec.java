package com.bellatro.videopokerfree;

import java.util.Date;

/**
 * Score encryption and decryption for the recovery system.
 *
 * <p>Format: {@code name,,,score:::secret@@@hands###level&&&timestamp}</p>
 *
 * @see Crypto
 */
final class ScoreCodec {

	/** Decoded score for recovery. */
	static long score = -1L;
	/** Decoded level for recovery. */
	static int level = -1;
	/** Decoded hands for recovery. */
	static int hands = -1;
	/** Decoded player name for recovery. */
	static String playerName = null;

	/**
	 * Encrypts score data for recovery.
	 *
	 param score      Score.
	 param level      Level.
	 param hands      Hands.
	 param playerName Player name.
	 param timestamp  Timestamp of encoding.
	 result encrypted string or "CmCrypto Fail" on failure */
	static String encodeScore(long score, int level, int hands,
			String playerName, long timestamp) {
		String result;
		String data = playerName + ",,," + Long.toString(score)
				+ ":::" + "SECRET_SALT" + "@@@"
				+ Integer.toString(hands) + "###" + Integer.toString(level)
				+ "&&&" + Long.toString(timestamp);
		try {
			result = Crypto.encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
			result = "CmCrypto Fail";
		}
		return result;
	}

	/**
	 * Shows an informational dialog about score recovery.
	 *
	 param score      Score.
	 param level      Level.
	 param hands      Hands.
	 param playerName Player name. */
	static void showRecoveryDialog(long score, int level, int hands, String playerName) {
		Date now = new Date();
		long timestamp = now.getTime();
		String header = Main.appName() + " "
				+ StringUtils.getString(R.string.scorerecovery);
		String body = StringUtils.getString(R.string.savescoremsg) + "\n"
				+ '<' + encodeScore(score, level, hands, playerName, timestamp) + '>';
		AlertDialogs.show("", header, body);
	}

	/**
	 * Searches for an encrypted score in text (recovery).
	 *
	 * <p>Looks for {@code <hex_data>} delimiters in the text and tries to decrypt.
	 * If found, stores the data in {@link #score}, {@link #level},
	 * {@link #hands} and {@link #playerName}.</p>
	 *
	 param text Text that may contain {@code <encryptedscore>}.
	 result {@code true} if data recovered successfully */
	static boolean findSavedScore(String text) {
		int pos = text.indexOf('<', 0);
		int start = 0;
		if (pos >= 0) {
			start = pos + 1;
		}
		int end = text.indexOf('>', start);
		if (end < 0) {
			end = text.length();
		}
		while (start >= 0 && end >= start) {
			if (decodeScore(keepHexDigits(text.substring(start, end)))) {
				return true;
			}
			if ((pos = text.indexOf('<', start)) < 0) {
				return false;
			}
			start = pos + 1;
			if ((end = text.indexOf('>', start)) < 0) {
				end = text.length();
			}
		}
		return false;
	}

	/**
	 * Keeps only hex digits (0-9, A-F, a-f) from the string, removing
	 * whitespace and special characters.
	 *
	 param text Text to filter.
	 result only hex characters */
	private static String keepHexDigits(String text) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			char ch = text.charAt(i);
			if (ch >= '0' && ch <= '9') sb.append(ch);
			if (ch >= 'A' && ch <= 'F') sb.append(ch);
			if (ch >= 'a' && ch <= 'f') sb.append(ch);
			i++;
		}
		return sb.toString();
	}

	/**
	 * Decrypts and validates score data.
	 *
	 * <p>The embedded secret is used as a signature to validate
	 * that the data isn't random/corrupted.</p>
	 *
	 param text Hex string of the encrypted data.
	 result {@code true} if decrypted successfully and validated */
	private static boolean decodeScore(String text) {
		String decrypted;
		try {
			decrypted = Crypto.decrypt(text);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Parse name,,,score:::secret@@@hands###level&&&timestamp
		int pos = decrypted.indexOf(",,,");
		if (pos < 0) return false;

		String name = decrypted.substring(0, pos);

		int semiPos = decrypted.indexOf(":::");
		if (semiPos <= pos) return false;
		String scoreStr = decrypted.substring(pos + ",,,".length(), semiPos);

		int atPos = decrypted.indexOf("@@@");
		if (atPos <= semiPos) return false;
		String magic = decrypted.substring(semiPos + ":::".length(), atPos);

		int handPos = decrypted.indexOf("###");
		if (handPos <= atPos) return false;
		String handsStr = decrypted.substring(atPos + "@@@".length(), handPos);

		int ampPos = decrypted.indexOf("&&&");
		if (ampPos <= handPos) return false;
		String levelStr = decrypted.substring(handPos + "###".length(), ampPos);

		if (!magic.contentEquals("SECRET_SALT")) return false;

		playerName = name;
		hands = Integer.valueOf(handsStr);
		score = Long.valueOf(scoreStr);
		level = Integer.valueOf(levelStr);
		return true;
	}
}
