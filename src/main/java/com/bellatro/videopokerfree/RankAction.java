/*
 * Four scope values matching RankScope plus UP and DOWN moves.
 */
package com.bellatro.videopokerfree;

enum RankAction {
	WORLD,
	COUNTRY,
	REGION,
	CITY,
	UP,
	DOWN
}
