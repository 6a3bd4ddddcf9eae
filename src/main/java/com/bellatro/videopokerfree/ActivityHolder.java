/*
 * Keeps the current activity in one static weak reference; callers dereference get() and check for
 * null before use.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The current activity, held weakly so it can still be collected. get() never returns null, but
 * the activity it refers to may be null.
 */
final class ActivityHolder {
    private static WeakReference<Activity> current = new WeakReference<Activity>(null);

    static WeakReference<Activity> get() {
        return current;
    }

    static void set(Activity activity) {
        // Each call replaces the reference object, so an earlier get() result still points at the
        // old activity.
        current = new WeakReference<Activity>(activity);
    }
}
