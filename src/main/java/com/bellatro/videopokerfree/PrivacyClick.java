/*
 * Opens the privacy page in a browser through a VIEW intent marked browsable.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class PrivacyClick implements View.OnClickListener
{
    final Activity activity;

    PrivacyClick(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW,
                              Uri.parse("http://www.cardgames.example/privacy.html"));
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // If no app can take the intent or the start fails, the click only logs and leaves the
        // current screen unchanged.
        try
        {
            activity.startActivity(i);
        }

        catch (Exception e)
        {
            Log.i("PT", "Unable to start activity for webbrowser");
        }
    }
}
