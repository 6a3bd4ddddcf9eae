/*
 * Keeps a rebuildable language list as three parallel arrays; callers rebuild it with reset and
 * then add in display order. indexOf and keyFor convert between list positions and keys such as
 * "en" or "en-rGB", so a saved key survives a rebuild that changes positions.
 */
package com.bellatro.videopokerfree;

/**
 * Fixed tables of 25 slots filled in order by add(); slot i of labels, languageCodes and variants
 * describe one entry.
 */
final class LanguageList
{
	static final String[] labels = new String[25];
	static final String[] languageCodes = new String[25];
	static final String[] variants = new String[25];
	/**
	 * Slots at or past count keep stale values after reset; the lookups never read them.
	 */
	static int count = 0;

	/**
	 * Splits at the first "-r", so "en-rGB" looks for code "en" with variant "GB". Unmatched keys
	 * return 0.
	 */
	static int indexOf(final String key)
	{
		int i;

		if(key.contains("-r"))
		{
			final int sep = key.indexOf("-r");
			final String languageCode = key.substring(0, sep);
			final String variant = key.substring(sep + 2);

			for(i = 0; i < count; i++)
				if(languageCodes[i].equals(languageCode) && variants[i].equals(variant))
					return i;
		}
		else
			for(i = 0; i < count; i++)
				if(languageCodes[i].equals(key))
					return i;

		// 0 is also the first entry's index, so an unknown key selects the first entry.
		return 0;
	}

	/**
	 * Inverse of indexOf: an empty variant gives the bare code.
	 */
	static String keyFor(final int id)
	{
		// The variant must not be null, since its length is read; add stores whatever it is given.
		return variants[id].length() == 0? languageCodes[id]: (languageCodes[id] + "-r" + variants[id]);
	}

	static void reset() { count = 0; }
	/**
	 * A 26th add without a reset runs past the 25 slots and throws.
	 */
	static void add(final String label, final String languageCode, final String variant) { labels[count] = label; languageCodes[count] = languageCode; variants[count] = variant; count++; }
}
