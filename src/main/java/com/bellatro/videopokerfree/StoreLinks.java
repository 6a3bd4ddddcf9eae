/*
 * Builds intents and web addresses for the app's store listing and for the publisher's page,
 * choosing the store variant by storeType. detectStoreType has to run first to set storeType and
 * versionName from the package info. Until then storeType is 1 and every method uses its default
 * branch. Codes 2 and 5 select the other stores. For code 5, marketIntent and publisherIntent use
 * that store client's own scheme when its package is installed, and the market scheme otherwise.
 */
package com.bellatro.videopokerfree;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

final class StoreLinks
{
	static String versionName = "";
	/**
	 * Only 1, 2 and 5 are ever assigned here, and every switch sends values other than 2 and 5 to
	 * its default branch.
	 */
	private static int storeType = 1;

	static Intent marketIntent(final String packageName)
	{
		switch(storeType)
		{
			case 2:
				return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
			case 5:
				if(isInstalled("com.slideme.sam.manager"))
					return new Intent(Intent.ACTION_VIEW, Uri.parse("sam://details?id=" + packageName));
				else
					return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			default:
				return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
	}

	static String storeUrl()
	{
		switch(storeType)
		{
			case 2: return "http://www.amazon.com/gp/mas/dl/android?p=com.bellatro.videopokerfree";
			case 5: return "http://market.android.com/details?q=com.bellatro.videopokerfree";
			default: return "https://play.google.com/store/apps/details?id=com.bellatro.videopokerfree";
		}
	}

	// The last two characters of the version name select the store.
	static void detectStoreType(final Context context)
	{
		try
		{
			// Example: a version name ending in ".1" gives store type 2, ".2" gives 5, and one
			// such as "2.0" gives ".0", so the type stays 1.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

			if(versionName == null)
				storeType = 1;
			else
			{
				final String suffix = versionName.substring(versionName.length() - 2);

				if(suffix.contentEquals(".1"))
					storeType = 2;
				else if(suffix.contentEquals(".2"))
					storeType = 5;
				else
					storeType = 1;
			}
		}
		catch(final PackageManager.NameNotFoundException e)
		{
		}
	}

	static Intent ownAppIntent()
	{
		return marketIntent("com.bellatro.videopokerfree");
	}

	/**
	 * Scans the whole installed-package list for an exact package-name match; returns false when
	 * the list or the argument is null.
	 */
	private static boolean isInstalled(final String uri)
	{
		final PackageManager pm = StringUtils.getContext().getPackageManager();
		final List<PackageInfo> packages = pm.getInstalledPackages(0);

		if(packages != null && uri != null)
			for(final PackageInfo packageInfo: packages)
				if(uri.equals(packageInfo.packageName))
					return true;

		return false;
	}

	static Intent publisherIntent()
	{
		switch(storeType)
		{
			case 2:
				return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.bellatro.klondikefree&showAll=1"));
			case 5:
				if(isInstalled("com.slideme.sam.manager"))
					return new Intent(Intent.ACTION_VIEW, Uri.parse("sam://search?pub:%22Bellatro%22"));
				else
					return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%22Bellatro%20Ltd%22"));
			default:
				return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%22Bellatro%20Ltd%22"));
		}
	}
}
