package com.bellatro.videopokerfree;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class StringUtils { 
	
	/*
	 * Counts the digits (i.e., string length) of a positive integer
	 */
	static int countDigits(long n) {
		// Zero and negative values give 0; e.g. 4096 gives 4.
		int length = 0;
		
		while (n > 0) {
			n /= 10;
			length++;
		}
		
		return length;
	}
	
	/* 
	 * Return the byte length of a string (double byte for each char above 256).
	 */
	static int byteLength(String s) {
		int count = 0;
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if(c > 256) {
				count += 2;
			} else {
				count += 1;
			}
		}
		return count;
	}
	
	/**
	 * The held activity must still be alive, or callers of this dereference null.
	 */
	static Context getContext() {
		return ActivityHolder.get().get();
	}

	static String getString(int id) {
		return getContext().getResources().getString(id);
	}
	
	/**
	 * shift must be a power of ten of at least 10, and the decimal is truncated, not rounded. E.g.
	 * i=2,560,000, shift=1,000,000: big=2, small=25-20=5, giving "2.5".
	 */
	private static String formatDecimal(long i, long shift) {		
		long modulo = shift / 10;

		long big = i / shift;
		long small = i / modulo;
		
		small = small - (big * 10); // Get the first decimal
		
		return Long.toString(big) + "." + Long.toString(small);
	}
	
	/**
	 * Every occurrence of c becomes '_'. When c is absent, the same input string is returned.
	 */
	static String replaceChar(String input, char c) {

		char[] symbol = new char[] { c };

		if (input.contains(new String(symbol))) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < input.length(); i++) {
				if (input.charAt(i) == c) {
					s.append('_');
				} else {
					s.append(input.charAt(i));
				}
			}

			return s.toString();
		}
		return input;
	}

	static String toHex(byte[] digest) {
		StringBuilder hex = new StringBuilder();

		for (byte b : digest) {
			// High nibble first, then low nibble
			for (int i = 0, k = b >>> 4 & 15; i < 2; k = b & 15, i++) {
				if (k >= 0 && k <= 9) {
					k = (char) (k + 48);
					hex.append((char) k);
				} else {
					k = (char) ((k - 10) + 97);
					hex.append((char) k);
				}
			}
		}
		return hex.toString();
	}

	/**
	 * Get the "st","rd", etc suffix for a totally arbitrary numeric value (e.g.
	 * 417582988)
	 */
	static String ordinalSuffix(int number) {
		// A tens digit of 1 makes twoDigit - oneDigit equal 10, so 11, 12 and 112 get "th" while
		// 22 gets "nd". Negative numbers always get "th".
		final int twoDigit = number % 100;
		final int oneDigit = number % 10;

		if (twoDigit - oneDigit == 10) {
			// Handle special case for teens
			return "th";
		} else {
			switch (oneDigit) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
			}
		}
	}

	/**
	 * Format a large count in an appropriate way; e.g. 1,000,000 becomes 1.0m.
	 */
	static String formatCount(long count) {
		// E.g. 999,999 gives "999,999", 1,500,000 gives "1.5m" and 2,000,000,000 gives "2.0b".
		if (count < 1000000) {
			return addThousandsSeparators(Long.toString(count));
		} else if (count < 1000000000) {
			return formatDecimal(count, 1000000) + "m";
		} else {
			return formatDecimal(count, 1000000000) + "b";
		}
	}

	static String sha1(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(message.getBytes("iso-8859-1"), 0, message.length());
			byte[] sha1hash = md.digest();
			return toHex(sha1hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any encoding or digest failure yields an empty string.
		return "";
	}

	static String urlEncode(String s) {
		try {
			// URLEncoder uses form encoding, so spaces become '+'. On failure an empty string is
			// returned.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Add thousands separators to a string containing a number e.g. 1000000
	 * becomes 1,000,000
	 */
	static String addThousandsSeparators(String number) {
		StringBuilder sb = new StringBuilder();
		int count = 0;

		// Walks from the right and inserts a comma before every fourth digit. Empty input gives
		// empty output.
		if (number.length() > 0) {
			for (int i = number.length() - 1; i >= 0; i--) {
				if (count == 3) {
					sb.insert(0, ',');
					count = 0;
				}
				sb.insert(0, number.charAt(i));
				count++;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Null, empty, non-numeric or out-of-range input all give 0, which cannot be told apart from a
	 * real 0.
	 */
	static int parseIntSafe(String s) {
		int i = 0;
		
		try {
			i = Integer.valueOf(s);
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}

}
