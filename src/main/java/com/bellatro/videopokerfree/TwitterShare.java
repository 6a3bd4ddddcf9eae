/*
 * Opens a tweet intent URL with the encoded text via ACTION_VIEW from the held activity, doing
 * nothing if none is held.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

final class TwitterShare {
	static void share(String text) {
		 
		String url = String.format(
				"https://twitter.com/intent/tweet?text=%s", StringUtils.urlEncode(text));
		
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		Activity activity = ActivityHolder.get().get();
		
		if(activity != null) {
			// Try to sniff out a Twitter app
			List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(i, 0);
			 
			// Pins the intent to a package starting with "com.twitter"; the last match wins,
			// otherwise the system picks. Start failures are logged and dropped.
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
				    i.setPackage(info.activityInfo.packageName);
				}
			}
					
		    try {
		    	activity.startActivity(i);
		    } catch (Exception e) {
		    	Log.i("PT", "Unable to start activity for twitter");
		    }
		}
	}	
}
