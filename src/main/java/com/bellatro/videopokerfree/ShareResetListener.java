package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Returns sharing to mode 0. If the target was 2 (Twitter), it also goes back to 0 and checks the
 * given radio button.
 */
class ShareResetListener implements View.OnClickListener
{
	final ShareActivity shareActivity;
	final RadioButton radioButton;
	final Activity activity;
	final Button button;
	final LinearLayout layout;
	final ImageView imageView;
	final RadioButton otherRadioButton;
	final EditText editText;
	final TextView textView;
	
	/**
	 * resetButton is the radio button checked when leaving target 2. otherButton is only passed on
	 * to refreshOptions.
	 */
	ShareResetListener(
			final ShareActivity shareActivity,
			final RadioButton resetButton,
			final Activity activity, 
			final Button button, 
			final LinearLayout layout, 
			final ImageView imageView, 
			final RadioButton otherButton, 
			final EditText editText, 
			final TextView textView)
	{
		this.shareActivity = shareActivity;
		this.radioButton = resetButton;
		this.activity = activity;
		this.button = button;
		this.layout = layout;
		this.imageView = imageView;
		this.otherRadioButton = otherButton;
		this.editText = editText;
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		ShareActivity.shareMode = 0;
		// Target 2 is the state set by ShareTwitterListener. Other targets keep their value and only
		// the mode changes.
		if (ShareActivity.shareTarget == 2)
		{
			ShareActivity.shareTarget = 0;
			radioButton.setChecked(true);
		}
		shareActivity.refreshOptions(activity, button, layout, imageView, otherRadioButton, editText, textView);
	}
}
