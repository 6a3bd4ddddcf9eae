/*
 * Finds the built-in city closest to the device's last known position and writes that city's
 * country, region and city into GameState. updateLocation gets the Main activity from
 * ActivityHolder and checks permission, then locateFrom asks lastKnownLocation for a cached fix,
 * trying GPS first and then the network provider. findNearest fills the shared static cities array
 * through loadCities and addCity, scans it by Location.distanceTo, and then drops the array, so
 * the table exists only during one lookup. hasLocation reports whether all three GameState fields
 * are set, and isOutsideCoverage tests the last fix against a fixed latitude/longitude box.
 */
package com.bellatro.videopokerfree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

final class CityLocator
{
	/**
	 * Shared by findNearest, loadCities and addCity: findNearest allocates it before loading and
	 * sets it back to null afterwards, so addCity only has an array to write into during that
	 * window.
	 */
	private static CityRecord[] cities = null;
	/**
	 * Number of filled slots in cities; loadCities resets it to zero before refilling, so repeated
	 * lookups do not append a second copy of the table.
	 */
	private static int cityCount = 0;

	/**
	 * Does nothing when ActivityHolder holds no activity or permission is missing; otherwise the
	 * GameState fields may change before this returns.
	 */
	static void updateLocation()
	{
		// The cast assumes the held activity is a Main; ActivityHolder.get() returns something
		// with a get() that may yield null.
		final Main main = (Main)ActivityHolder.get().get();

		if(main != null && main.hasLocationPermission())
			locateFrom(main);
	}

	/**
	 * Linear scan over every loaded city, keeping the index with the smallest distance in metres.
	 * Example: a fix at 51.45, -0.97 is roughly 58 km from London and 112 km from Bristol, so
	 * GameState becomes UK / Greater London / London.
	 */
	private static void findNearest(final Location location)
	{
		// Scratch Location reused for every city; only its latitude and longitude are set, and the
		// provider name plays no part in distanceTo.
		final Location newLocation = new Location("");
		// Starting at the largest float value lets the first compared city become the current
		// nearest.
		double d, minD = Float.MAX_VALUE;
		int nearest = -1;

		// A fresh array of 300 slots on each call; the table written by loadCities has to fit in
		// it.
		cities = new CityRecord[300];
		loadCities();

		for(int i = 0; i < cityCount; i++)
		{
			newLocation.setLatitude(cities[i].latitude);
			newLocation.setLongitude(cities[i].longitude);
			d = location.distanceTo(newLocation);

			// Strict less-than keeps the earlier city when two distances are equal, so table order
			// decides ties.
			if(d < minD)
			{
				minD = d;
				nearest = i;
			}
		}

		// nearest stays -1 when no distance beat the start value, for example with an empty table,
		// and then GameState keeps its previous values.
		if(nearest != -1)
		{
			GameState.country = cities[nearest].country;
			GameState.region = cities[nearest].region;
			GameState.city = cities[nearest].city;
		}

		// Releasing the array lets the table be collected between lookups; cityCount keeps its
		// last value until the next loadCities.
		cities = null;
	}

	/**
	 * Stores one entry at slot cityCount and advances cityCount while it is below the array
	 * length, so calls must follow in table order.
	 */
	private static void addCity(String country, String region, String city, float latitude, float longitude)
	{
		cities[cityCount] = new CityRecord();
		cities[cityCount].latitude = latitude;
		cities[cityCount].longitude = longitude;
		cities[cityCount].country = country;
		cities[cityCount].region = region;
		cities[cityCount].city = city;
		if(cityCount < cities.length)
			cityCount++;
	}

	// True when the last known position lies outside a box roughly covering Europe.
	static boolean isOutsideCoverage(final Activity activity)
	{
		final Location location = lastKnownLocation(activity);
		// With no fix this returns false rather than true. Example: Paris at 48.86, 2.35 lies
		// inside the box, while New York's longitude of -73.97 is below -26.89, so it counts as
		// outside.
		return location != null && (location.getLongitude() < -26.89 || location.getLongitude() > 31.64 || location.getLatitude() < 26.58 || location.getLatitude() > 81.09);
	}

	/**
	 * When neither provider has a cached fix, findNearest is skipped and GameState keeps its
	 * earlier country, region and city.
	 */
	private static void locateFrom(final Activity activity)
	{
		final Location location = lastKnownLocation(activity);
		if(location != null)
			findNearest(location);
	}

	/**
	 * True only when country, region and city are all non-empty, for instance after findNearest
	 * has found a match; one empty field makes it false.
	 */
	static boolean hasLocation()
	{
		return GameState.country.length() != 0 && GameState.region.length() != 0 && GameState.city.length() != 0;
	}

	/**
	 * Reads only cached fixes and never requests a new one. It returns null when the activity is
	 * null, when neither location permission is granted, or when neither GPS nor network has a
	 * fix.
	 */
	private static Location lastKnownLocation(final Activity activity)
	{
		Location location = null;

		if(activity != null)
		{
			final LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

			try
			{
				// Permission is checked against the context from StringUtils, not the activity;
				// either fine or coarse permission is enough. Without both, the method returns
				// null at once and the network fallback is not tried.
				if(ContextCompat.checkSelfPermission(StringUtils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(StringUtils.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					// getSystemService may return null, and in that case both provider reads are
					// skipped.
					if(locationManager != null)
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				else
					return null;
			}
			catch(IllegalArgumentException e)
			{
				// getLastKnownLocation() may throw an IllegalArgumentException.
			}

			// The network provider is also tried when the GPS read threw, because location is
			// still null in that case.
			if(location == null)
			{
				try
				{
					if(locationManager != null)
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				catch(IllegalArgumentException e) // getLastKnownLocation() may throw an IllegalArgumentException.
				{
				}
			}
		}

		return location;
	}

	/**
	 * Refills the table from slot 0 with fixed entries in degrees. The order matters for ties in
	 * findNearest, and the total must stay within the 300 slots that findNearest allocates.
	 */
	private static void loadCities()
	{
		cityCount = 0;

		// United Kingdom.
		addCity("UK", "Greater London", "London", 51.5000f, -0.1262f);
		addCity("UK", "West Midlands", "Birmingham", 52.4830f, -1.8936f);
		addCity("UK", "Yorkshire", "Leeds", 53.8000f, -1.5490f);
		addCity("UK", "Yorkshire", "Sheffield", 53.3830f, -1.4650f);
		addCity("UK", "Yorkshire", "Bradford", 53.7900f, -1.7500f);
		addCity("UK", "Lancashire", "Liverpool", 53.4110f, -2.9780f);
		addCity("UK", "Gloucestershire", "Bristol", 51.4550f, -2.5920f);
		addCity("UK", "Greater Manchester", "Manchester", 53.4800f, -2.2340f);
		// Scotland.
		addCity("Scotland", "Lanarkshire", "Glasgow", 55.865f, -4.257f);
		addCity("Scotland", "Midlothian", "Edinburgh", 55.950f, -3.187f);

		// France.
		addCity("France", "Ile-de-France", "Paris", 48.8567f, 2.3510f);
		addCity("France", "Provence-Alpes-Cote d'Azur", "Marseille", 43.2970f, 5.3810f);
		addCity("France", "Rhone-Alpes", "Lyon", 45.7673f, 4.8343f);
		addCity("France", "Midi-Pyrenees", "Toulouse", 43.60440f, 1.4430f);
		addCity("France", "Provence-Alpes-Cote d'Azur", "Nice", 43.7030f, 7.2660f);
		addCity("France", "Alsace", "Strasbourg", 48.5820f, 7.7430f);
		addCity("France", "Pays de la Loire", "Nantes", 47.2160f, -1.5560f);
		addCity("France", "Aquitaine", "Bordeaux", 44.8370f, -0.5760f);
		addCity("France", "Languedoc-Roussillon", "Montpellier", 43.6080f, 3.8790f);
		addCity("France", "Brittany", "Rennes", 48.1110f, -1.6800f);

		// From here on, some country names come from LocationData fields and others are literal
		// strings, so GameState.country can hold a value from either source.
		addCity(LocationData.germany, "Berlin-Brandenburg", "Berlin", 52.523f, 13.411f);
		addCity(LocationData.germany, "Hamburg Metro.", "Hamburg", 53.553f, 9.991f);
		addCity(LocationData.germany, "NRW", "Koln", 50.937f, 6.960f);
		addCity(LocationData.germany, "NRW", "Monchengladbach", 51.180f, 6.442f);
		addCity(LocationData.germany, "Bayern", "Munchen", 48.136f, 11.577f);
		addCity(LocationData.germany, "Hesse", "Frankfurt", 50.110f, 8.682f);
		addCity(LocationData.spain, "Community of Madrid", "Madrid", 40.416f, -3.700f);
		addCity(LocationData.spain, "Cataluna", "Barcelona", 41.387f, 2.169f);
		addCity(LocationData.spain, "Cataluna", "Sabadell", 41.548f, 2.107f);
		addCity(LocationData.spain, "Bizkaia", "Bilbao", 43.257f, -2.923f);
		addCity(LocationData.spain, "Baleares", "Palma De Mallorca", 39.569f, 2.650f);
		addCity(LocationData.spain, "Andalusia", "Seville", 37.382f, -5.996f);
		addCity(LocationData.spain, "Valencia", "Valencia", 39.470f, -0.376f);
		addCity(LocationData.spain, "Aragon", "Zaragoza", 41.656f, -0.876f);
		addCity("Portugal", "Lisboa", "Lisbon", 38.706f, -9.135f);
		addCity(LocationData.italy, "Lazio", "Rome", 41.8955f, 12.4823f);
		addCity(LocationData.italy, "Lombardia", "Milano", 45.463f, 9.188f);
		addCity(LocationData.italy, "Piemonte", "Torino", 45.070f, 7.684f);
		addCity(LocationData.italy, "Campania", "Napoli", 40.840f, 14.252f);
		addCity(LocationData.italy, "Sicily", "Palermo", 38.115f, 13.361f);
		addCity(LocationData.italy, "Liguria", "Genoa", 44.407f, 8.934f);
		addCity(LocationData.italy, "Emilia-Romagna", "Bologna", 44.494f, 11.346f);
		addCity(LocationData.italy, "Tuscany", "Firenze", 43.768f, 11.256f);
		addCity(LocationData.italy, "Apulia", "Bari", 41.125f, 16.872f);
		addCity(LocationData.russia, "Moscow", "Moscow", 55.7558f, 37.6176f);
		addCity(LocationData.russia, "Northwestern", "Saint Petersburg", 60.076f, 30.121f);
		// findNearest never checks the isOutsideCoverage box, so cities outside it, such as this
		// one at longitude 82.916, are still candidates.
		addCity(LocationData.russia, "Novosibirsk Oblast", "Novosibirsk", 55.033f, 82.916f);
		addCity("Ukraine", "Kiev", "Kiev", 50.450f, 30.523f);
		addCity("Belarus", "Minsk", "Minsk", 53.900f, 27.566f);
		addCity(LocationData.netherlands, "North Holland", "Amsterdam", 52.373f, 4.892f);
		addCity(LocationData.netherlands, "South Holland", "Rotterdam", 51.924f, 4.481f);
		addCity(LocationData.netherlands, "South Holland", "The Hague", 52.070f, 4.300f);
		addCity("Belgium", "Antwerp", "Antwerp", 51.219f, 4.402f);
		addCity("Belgium", "Bruxelles", "Bruxelles", 50.850f, 4.351f);
		addCity(LocationData.poland, "Lodz Voivodeship", "Lodz", 51.759f, 19.456f);
		addCity(LocationData.poland, "Masovian", "Warszawa", 52.229f, 21.012f);
		addCity(LocationData.poland, "Lesser Poland", "Krakow", 50.064f, 19.945f);
		addCity("Switzerland", "Vaud", "Lausanne", 46.520f, 6.633f);
		addCity(LocationData.sweden, "Ostergotland", "Linkoping", 58.410f, 15.621f);
		addCity(LocationData.sweden, "Sodermanland", "Stockholm", 59.328f, 18.064f);
		addCity(LocationData.finland, "Uusimaa", "Helsinki", 60.166f, 24.943f);
		addCity(LocationData.norway, "Ostlandet", "Oslo", 59.913f, 10.752f);
		addCity(LocationData.denmark, "South Denmark", "Odense", 55.403f, 10.402f);
		addCity(LocationData.denmark, "Copenhagen", "Copenhagen", 55.676f, 12.568f);
		addCity("Czech Republic", "Prague", "Prague", 50.087f, 14.420f);
		addCity("Macedonia", "Skopje", "Skopje", 42.003f, 21.452f);
		addCity("Bulgaria", "Sofia", "Sofia", 42.696f, 23.326f);
		addCity("Austria", "Wien", "Wien", 48.208f, 16.373f);
		addCity("Austria", "Steiermark", "Graz", 47.070f, 15.439f);
		addCity("Andorra", "Andorra", "Andorra", 42.546f, 1.601f);
		addCity("Greece", "Attica", "Athens", 37.975f, 23.736f);
		addCity("Israel", "Jerusalem", "Jerusalem", 31.768f, 35.213f);
		addCity("Turkey", "Marmara", "Istanbul", 41.005f, 28.977f);

		// United States.
		addCity("USA", "Maine", "Augusta", 44.3106f, -69.7795f);
		addCity("USA", "New Hampshire", "Concord", 43.2081f, -71.5376f);
		addCity("USA", "Massachusetts", "Boston", 42.3584f, -71.0598f);
		addCity("USA", "Rhode Island", "Providence", 41.8240f, -71.4128f);
		addCity("USA", "Connecticut", "Hartford", 41.7637f, -72.6851f);
		addCity("USA", "Vermont", "Montpelier", 44.2601f, -72.5754f);
		addCity("USA", "NY", "New York", 40.7579f, -73.9707f);
		addCity("USA", "Pennsylvania", "Philadelphia", 39.9523f, -75.1638f);
		addCity("USA", "Delaware", "Dover", 39.1582f, -75.5244f);
		addCity("USA", "Pennsylvania", "Pittsburgh", 40.4406f, -79.9959f);
		addCity("USA", "New Jersey", "Atlantic City", 39.3643f, -74.4229f);
		addCity("USA", "Maryland", "Annapolis", 38.9784f, -76.4922f);
		addCity("USA", "DC", "Washington D.C.", 38.8951f, -77.0364f);
		addCity("USA", "Virginia", "Richmond", 37.5430f, -77.4691f);
		addCity("USA", "West Virginia", "Charleston", 38.3498f, -81.6326f);
		addCity("USA", "Kentucky", "Frankfort", 38.2009f, -84.8733f);
		addCity("USA", "Tennessee", "Nashville", 36.1659f, -86.7844f);
		addCity("USA", "North Carolina", "Raleigh", 35.7721f, -78.6386f);
		addCity("USA", "South Carolina", "Columbia", 34.0007f, -81.0348f);
		addCity("USA", "Georgia", "Atlanta", 33.7490f, -84.3880f);
		addCity("USA", "Alabama", "Montgomery", 32.3668f, -86.3000f);
		addCity("USA", "Florida", "Orlando", 28.5383f, -81.3792f);
		addCity("USA", "Louisiana", "New Orleans", 29.9647f, -90.0706f);
		addCity("USA", "Mississippi", "Jackson", 32.2988f, -90.1848f);
		addCity("USA", "Arkansas", "Little Rock", 34.7465f, -92.2896f);
		addCity("USA", "Missouri", "Jefferson City", 38.5767f, -92.1735f);
		addCity("USA", "Iowa", "Des Moines", 41.6005f, -93.6091f);
		addCity("USA", "Ohio", "Columbus", 39.9612f, -82.9988f);
		addCity("USA", "Michigan", "Lansing", 42.7325f, -84.5555f);
		addCity("USA", "Michigan", "Detroit", 42.3314f, -83.0458f);
		addCity("USA", "Illinois", "Springfield", 39.7817f, -89.6501f);
		addCity("USA", "Illinois", "Chicago", 41.8781f, -87.6298f);
		addCity("USA", "Wisconsin", "Madison", 43.0731f, -89.4012f);
		addCity("USA", "Minnesota", "Minneapolis", 44.9800f, -93.2638f);
		addCity("USA", "Montana", "Helena", 46.5958f, -112.0270f);
		addCity("USA", "Idaho", "Boise", 43.6126f, -116.2111f);
		addCity("USA", "Wyoming", "Cheyenne", 41.1400f, -104.8202f);
		addCity("USA", "North Dakota", "Bismark", 46.8083f, -100.7837f);
		addCity("USA", "South Dakota", "Pierre", 44.3683f, -100.3510f);
		addCity("USA", "Nebraska", "Lincoln", 40.8069f, -96.6817f);
		addCity("USA", "Kansas", "Topeka", 39.0558f, -95.6890f);
		addCity("USA", "Oklahoma", "Oklahoma City", 35.4676f, -97.5164f);
		addCity("USA", "Colorado", "Denver", 39.7392f, -104.9847f);
		addCity("USA", "Texas", "Austin", 30.2672f, -97.7431f);
		addCity("USA", "Texas", "Dallas", 32.8030f, -96.7699f);
		addCity("USA", "New Mexico", "Santa Fe", 35.6870f, -105.9378f);
		addCity("USA", "Utah", "Salt Lake City", 40.7608f, -111.8910f);
		addCity("USA", "Arizona", "Phoenix", 33.4484f, -112.0740f);
		addCity("USA", "Nevada", "Reno", 39.5296f, -119.8138f);
		addCity("USA", "Nevada", "Las Vegas", 36.1146f, -115.1728f);
		addCity("USA", "California", "Sacramento", 38.5816f, -121.4944f);
		addCity("USA", "California", "San Francisco", 37.7749f, -122.4194f);
		addCity("USA", "California", "Los Angeles", 34.0522f, -118.2437f);
		addCity("USA", "California", "San Diego", 32.7153f, -117.1573f);
		addCity("USA", "California", "San Jose", 37.3390f, -121.8950f);
		addCity("USA", "Oregon", "Portland", 45.5235f, -122.6762f);
		addCity("USA", "Washington", "Seattle", 47.6062f, -122.3321f);
		addCity("USA", "Alaska", "Juneau", 58.3019f, -134.4197f);
		// Western longitudes are negative, matching the sign convention Location uses, so
		// distances across the Pacific and Atlantic are measured correctly.
		addCity("USA", "Hawaii", "Honolulu", 21.3069f, -157.8583f);

		// Canada.
		addCity("Canada", "Ontario", "Toronto", 43.6525f, -79.3817f);
		addCity("Canada", "Quebec", "Montreal", 45.5089f, -73.5542f);
		addCity("Canada", "British Columbia", "Vancouver", 49.2485f, -123.1088f);
		addCity("Canada", "Alberta", "Calgary", 51.0450f, -114.0572f);
		addCity("Canada", "Alberta", "Edmonton", 53.5436f, -113.4905f);
		addCity("Canada", "Ontario", "Ottawa", 45.4116f, -75.6982f);

		// Mexico.
		addCity("Mexico", "Federal District", "Mexico City", 19.4320f, -99.1330f);

		// Argentina.
		addCity("Argentina", "Buenos Aires", "Buenos Aires", -34.6080f, -58.3730f);
		// Southern-hemisphere entries carry negative latitudes, following the same sign
		// convention.
		addCity("Argentina", "Cordoba", "Cordoba", -31.8100f, -62.9070f);

		addCity(LocationData.brazil, "Sao Paulo", "Sao Paulo", -21.911f, -49.3653f);
		addCity(LocationData.brazil, "Sudeste", "Rio de Janeiro", -22.903f, -43.209f);
		addCity(LocationData.brazil, "Minas Gerais", "Belo Horizonte", -19.919f, -43.938f);
		addCity(LocationData.brazil, "Distrito Federal", "Brasilia", -15.813f, -47.923f);

		addCity(LocationData.china, "Taiwan", "Taipei", 25.091f, 121.559f);
		addCity(LocationData.china, "HK", "Hong Kong", 22.396f, 114.109f);
		addCity(LocationData.china, "Shanghai", "Shanghai", 31.2304f, 121.4737f);
		addCity(LocationData.china, "Guangdong", "Guangzhou", 23.129f, 113.264f);
		addCity(LocationData.china, "Beijing", "Beijing", 39.904f, 116.407f);
		addCity(LocationData.china, "Guangdong", "Shantou", 23.353f, 116.681f);
		addCity(LocationData.china, "Guangdong", "Shenzhen", 22.543f, 114.057f);
		addCity(LocationData.china, "Tianjin", "Tianjin", 39.084f, 117.201f);
		addCity(LocationData.japan, "Kanto", "Tokyo", 35.689f, 139.691f);
		addCity(LocationData.japan, "Kanagawa", "Yokohama", 35.443f, 139.638f);
		addCity(LocationData.japan, "Osaka", "Osaka", 34.693f, 135.502f);
		addCity(LocationData.japan, "Aichi", "Nagoya", 35.181f, 136.900f);
		addCity(LocationData.japan, "Hokkaido", "Sapporo", 43.062f, 141.354f);
		addCity(LocationData.japan, "Hyogo", "Kobe", 34.690f, 135.195f);
		addCity(LocationData.japan, "Kyoto", "Kyoto", 35.011f, 135.768f);
		addCity(LocationData.japan, "Fukuoka", "Fukuoka", 33.590f, 130.401f);
		addCity(LocationData.japan, "Saitama", "Saitama", 35.861f, 139.645f);
		addCity(LocationData.japan, "Hiroshima", "Hiroshima", 34.385f, 132.455f);
		addCity(LocationData.southKorea, "Seoul", "Seoul", 37.566f, 126.978f);

		// Others.
		addCity("India", "Maharashtra", "Mumbai", 19.0170f, 72.8560f);
		addCity("UAE", "Dubai", "Dubai", 25.2640f, 55.3110f);
		addCity("Indonesia", "Jakarta", "Jakarta", -6.2110f, 106.8450f);
		addCity("Singapore", "Singapore", "Singapore", 1.3520f, 103.8190f);
		addCity("Malaysia", "KL", "Kuala Lumpur", 3.1390f, 101.6860f);
		addCity("Egypt", "Cairo", "Cairo", 30.0440f, 31.2350f);
		addCity("South Africa", "Gauteng", "Johannesburg", -26.2040f, 28.0470f);
		addCity("Australia", "NSW", "Sydney", -33.873f, 151.206f);
		addCity("Australia", "Queensland", "Brisbane", -27.470f, 153.023f);
		addCity("Australia", "South Australia", "Adelaide", -34.928f, 138.599f);
		addCity("Australia", "Victoria", "Melbourne", -37.813f, 144.963f);
		addCity("Australia", "Western Australia", "Perth", -31.952f, 115.857f);
		addCity("New Zealand", "Wellington", "Wellington", -41.286f, 174.776f);
	}
}
