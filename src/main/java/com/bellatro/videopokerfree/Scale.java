/*
 * Scales design coordinates to pixels, x against a 320-wide space and y against a 480-high one,
 * reading the current display metrics on every call.
 */
package com.bellatro.videopokerfree;

import android.util.DisplayMetrics;

/**
 * Maps the particle code's 320 x 480 design space onto the screen's pixels.
 */
final class Scale {
    private static DisplayMetrics metrics() {
        return StringUtils.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Multiplying before dividing keeps precision: on a 1080-pixel-wide screen x(1) is 1080 / 320
     * = 3, where dividing first would give 0.
     */
    static int x(int x) {
        return x * metrics().widthPixels / 320;
    }

    static int y(int y) {
        return y * metrics().heightPixels / 480;
    }
}
