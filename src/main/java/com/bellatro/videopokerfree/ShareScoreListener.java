/*
 * Click handler for the score-and-ranks choice. It switches the share screen to mode 1 and sends
 * the score when no world rank is known yet. It then redraws the views passed from
 * ShareActivity.onCreate with the rank options visible, and opens the share dialog only when a
 * world rank is positive.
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

class ShareScoreListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final Activity activity;
	final Button button;
	final LinearLayout layout;
	final ImageView imageView;
	final RadioButton radioButton;
	final EditText editText;
	final TextView textView;
	
	ShareScoreListener(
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
		// Mode 1 submits the score when the world rank is not positive; the ranks then reopen the
		// share screen. Otherwise the share dialog opens straight away.
		ShareActivity.shareMode = 1;
		if (Leaderboard.worldRank <= 0)
			Leaderboard.submitScore(activity, 5, false, activity);
		ShareActivity.shareMessage = ShareActivity.buildShareMessage();
		shareActivity.refreshOptions(activity, button, layout, imageView, radioButton, editText, textView);
		// worldRank is read again after the submit, so the dialog opens here only if the rank is
		// positive by this point; otherwise the player is left on the refreshed screen.
		if (Leaderboard.worldRank > 0)
			ShareActivity.showShareDialog(activity);
	}
}
