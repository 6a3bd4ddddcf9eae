package com.bellatro.videopokerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Shows dialogs and starts mail apps on whatever activity ActivityHolder currently holds; both do
 * nothing visible once that activity has been collected.
 */
final class AlertDialogs {
    /**
     * Shows title and message in an AlertDialog on the current activity. button is the text of its
     * closing button; an empty one gives the system's "OK". Without an activity nothing is shown.
     */
    static void show(String button, String title, String message) {
        Activity activity = ActivityHolder.get().get();
        if (activity == null) return;
        new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button.length() != 0 ? button : activity.getString(android.R.string.ok), null)
            .show();
    }

    /** Opens a mail app with the address (may be empty), subject and body filled in. */
    static void sendEmail(String to, String subject, String body) {
        // ACTION_SENDTO with a mailto URI offers only mail apps; an empty to gives a bare
        // "mailto:".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Activity activity = ActivityHolder.get().get();
        // Without an activity the intent is built but never sent; with no mail app startActivity
        // throws and only a log line results.
        if (activity != null) try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.i("VP", "Unable to start activity for email");
        }
    }
}
