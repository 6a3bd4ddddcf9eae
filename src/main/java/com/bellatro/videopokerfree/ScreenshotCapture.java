/*
 * Renders the Root view into a bitmap, stamps a caption line on it and writes it as a PNG file in
 * the external storage root. saveScreenshot calls captureScreen only after creating a new file and
 * returns that file's path for the caller.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

final class ScreenshotCapture
{
    static Bitmap captureScreen(Activity activity)
    {
        Window mWindow = activity.getWindow();
        View mView = mWindow.getDecorView();
        mView = mView.findViewById(android.R.id.content);
        FrameLayout mViewRoot = (FrameLayout) mView.findViewById(R.id.Root);

        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(mViewRoot.getWidth(), mViewRoot.getHeight(), Config.RGB_565);
        Canvas c = new Canvas();
        c.setBitmap(b);
        mViewRoot.draw(c);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(20.0f);
        Calendar cal = Calendar.getInstance();
        // The caption joins two string resources and the current year, drawn white at the top
        // left.
        c.drawText(StringUtils.getString(R.string.en_company_name) + " " + 
        		   StringUtils.getString(R.string.en_vp_app_name) + " " + 
        		   cal.get(Calendar.YEAR),
        		   1, 20, p);
        return b;
    }

    static String saveScreenshot(Activity activity, String fileName)
    {
        String path = null;
        try
        {
            String basePath = Environment.getExternalStorageDirectory().toString();
            File file = new File(basePath, fileName);
            path = file.getPath();

            // createNewFile returns false when the file already exists; then nothing is written,
            // yet the path is still returned.
            if (file.createNewFile())
            {
                try (FileOutputStream ostream = new FileOutputStream(file))
                {
                    Bitmap b = captureScreen(activity);
                    // PNG is lossless, so the quality value 90 has no effect.
                    b.compress(CompressFormat.PNG, 90, ostream);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            path = null;
        }
        // null if anything failed, so the caller shares no image.
        return path;
    }
}
