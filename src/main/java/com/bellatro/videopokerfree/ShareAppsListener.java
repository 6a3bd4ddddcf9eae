/*
 * Click handler for the share-sheet target: it keeps the share screen and the views passed from
 * ShareActivity.onCreate. A click puts shareTarget back to 0 and has ShareActivity redraw those
 * views with refreshOptions. Mode and rank choices are left alone, so the message text stays the
 * same while the send button label and the Twitter radio button follow the new target.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

class ShareAppsListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final Activity activity;
	final Button button;
	final LinearLayout layout;
	final ImageView imageView;
	final RadioButton radioButton;
	final EditText editText;
	final TextView textView;
	
	ShareAppsListener(
			final ShareActivity shareActivity,
			final Activity activity, 
			final Button button, 
			final LinearLayout layout, 
			final ImageView imageView,
			final RadioButton radioButton, 
			final EditText editText, 
			final TextView textView)
	{
		this.shareActivity = shareActivity;
		this.activity = activity;
		this.button = button;
		this.layout = layout;
		this.imageView = imageView;
		this.radioButton = radioButton;
		this.editText = editText;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View v)
	{
		// Changes the target, not the mode, back to 0, then refreshes the options with the stored
		// views.
		ShareActivity.shareTarget = 0;
		shareActivity.refreshOptions(activity, button, layout, imageView, radioButton, editText, textView);
	}
}
