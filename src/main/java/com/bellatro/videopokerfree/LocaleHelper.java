/*
 * Turns the chosen or system language into a numeric language id and picks the currency symbol,
 * with both choices driven by GameState settings.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.os.Build;

import java.util.Currency;
import java.util.Locale;

final class LocaleHelper
{
	private static final String[] languageCodes = new String[] {"es", "fr", "zh", "ru", "de", "ja", "in", "it", "pl", "da", "sv", "fi", "cs", "ko", "nl", "no", "hi", "pt", "tr"};
	/**
	 * Parallel to languageCodes: entry i is the id for code i, so both arrays must keep the same
	 * length and order.
	 */
	private static final int[] languageIds = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

	static int languageId()
	{
		int index = 100;
		// A languageIndex of 0 means following the device locale; any other value takes its code
		// from LanguageList.keyFor.
		final String lang = GameState.languageIndex != 0? LanguageList.keyFor(GameState.languageIndex): Locale.getDefault().getLanguage();

		// matches treats each code as a regex over the whole string, so only exact codes hit; an
		// unlisted language such as "en" returns 100.
		for(int i = 0; i < languageCodes.length; i++)
			if(lang.matches(languageCodes[i]))
				index = languageIds[i];

		return index;
	}

	static Locale currentLocale(Context context)
	{
		// API level 24 and later expose a locale list, and the first entry is used.
		if(Build.VERSION.SDK_INT >= 24)
			return context.getResources().getConfiguration().getLocales().get(0);
		else
			return context.getResources().getConfiguration().locale;
	}

	static String currencySymbol()
	{
		String symbol;

		// Index 0 derives the symbol from the current locale's currency; Currency.getInstance
		// throws for locales without a supported currency, and then a dollar is used.
		if(GameState.currencyIndex == 0)
		{
			try
			{
				final Currency curr = Currency.getInstance(currentLocale(StringUtils.getContext()));
				symbol = curr.getSymbol();
			}
			catch(Exception e)
			{
				symbol = StringUtils.getString(R.string.en_dollar);
			}
		}
		else switch(GameState.currencyIndex)
		{
			// Index 1 yields an empty symbol, and unknown indexes fall back to the dollar.
			case 1: symbol = ""; break;
			case 2: symbol = StringUtils.getString(R.string.en_yen); break;
			case 3: symbol = StringUtils.getString(R.string.en_pound); break;
			case 4: symbol = StringUtils.getString(R.string.en_dollar); break;
			case 5: symbol = StringUtils.getString(R.string.en_euro); break;
			case 6: symbol = StringUtils.getString(R.string.en_ruble); break;
			default: symbol = StringUtils.getString(R.string.en_dollar); break;
		}

		return symbol;
	}
}
