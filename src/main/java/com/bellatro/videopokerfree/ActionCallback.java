/*
 * Single no-argument callback; the pending view queue invokes one when it closes a queued view.
 */
package com.bellatro.videopokerfree;

interface ActionCallback
{
	void invoke();
}
