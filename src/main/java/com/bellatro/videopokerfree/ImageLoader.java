/*
 * Turns a content Uri into a Bitmap through the app context from StringUtils; a missing source
 * throws FileNotFoundException to the caller.
 */
package com.bellatro.videopokerfree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class ImageLoader {
    /** Decodes the picture at uri through the ContentResolver; null when it is no image. */
    static Bitmap decodeUri(Uri uri) throws FileNotFoundException {
        InputStream in = StringUtils.getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed even when decoding throws; a close error is swallowed so it cannot replace
            // the result or the first exception.
            try { if (in != null) in.close(); } catch (IOException e) { }
        }
    }
}
