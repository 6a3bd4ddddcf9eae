/*
 * Repaints the background after a custom picture is chosen, working only through SettingsDialog's
 * shared state.
 */
package com.bellatro.videopokerfree;

import android.net.Uri;

final class BackgroundImage {
    /**
     * Shows a newly picked custom picture (already stored in GameState.customBackgroundUri), even
     * when "custom" was already the painted choice: forgetting the painted index forces a repaint.
     */
    static void load(Uri uri) {
        SettingsDialog.backgroundIndex = -1;
        SettingsDialog.applyBackground();
    }
}
