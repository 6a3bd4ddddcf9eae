/*
 * Holds one city entry: latitude and longitude in degrees plus country, region and city names.
 */
package com.bellatro.videopokerfree;

class CityRecord
{
	float latitude, longitude;
	String country, region, city;
}
