package com.bellatro.videopokerfree;

/**
 * Simple callback for server communication success confirmation.
 */
interface DoneCallback {
	void onDone();
}
