/*
 * Lazily builds one process-wide Volley queue from the held activity's application context;
 * getInstance is synchronized so one holder exists.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

class VolleyQueueHolder {
	private static VolleyQueueHolder instance;
	
	private RequestQueue queue;
	
	private VolleyQueueHolder()	{
		queue = getQueue();
	}

	static synchronized VolleyQueueHolder getInstance() {
		if (instance == null) {
			instance = new VolleyQueueHolder();
		}

		return instance;
	}
	
	private RequestQueue getQueue() {
		if(queue == null) {
			Activity activity = ActivityHolder.get().get();
			queue = Volley.newRequestQueue(activity.getApplicationContext());
		}
		return queue;
	}
	
	void addToQueue(Request req) {
		// Every request is tagged "G" before queuing.
		req.setTag((Object)"G");
		getQueue().add(req);
	} 	
}
