/*
 * Four ranking scopes, listed from WORLD down to CITY.
 */
package com.bellatro.videopokerfree;

enum RankScope {
	WORLD,
	COUNTRY,
	REGION,
	CITY
}
