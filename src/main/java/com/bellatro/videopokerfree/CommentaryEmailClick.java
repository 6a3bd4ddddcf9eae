/*
 * Email button handler: starts a message with no recipient, the app name plus the commentary title
 * as subject, and the whole message log as body.
 */
package com.bellatro.videopokerfree;

import android.view.View;

final class CommentaryEmailClick implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        AlertDialogs.sendEmail("", Main.appName() + " " + StringUtils.getString(R.string.commentary),
                                                     MessageLog.getLog());
    }
}
