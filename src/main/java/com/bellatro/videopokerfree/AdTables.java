package com.bellatro.videopokerfree;

final class AdTables
{
	// parallel tables of promoted apps: name, package and icon
							 // Sudoku			Klondike			WS					Poker Hands
	final static int[] adNameIds = {R.string.adsudoku, R.string.adsolitaire, R.string.adwordsearch, R.string.adpokerhands};
	/**
	 * All three arrays are read by the same index; add or remove entries at the same position in
	 * each.
	 */
	final static String[] adPackageNames = {"com.bellatro.sudokufree", "com.bellatro.klondikefree", "com.bellatro.wordsearchfree", "com.bellatro.pokerhands"};
	final static int[] adIconIds = {R.drawable.adsudoku, R.drawable.adkl, R.drawable.adws, R.drawable.adph};
}
