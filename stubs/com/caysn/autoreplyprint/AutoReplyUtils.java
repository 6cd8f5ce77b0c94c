/*
 * Stand-in for the printer SDK's image helpers: only the scaling that HikPrint calls, done with
 * Android's Bitmap. An app on the device links the maker's real SDK instead.
 */
package com.caysn.autoreplyprint;

import android.graphics.Bitmap;

public class AutoReplyUtils {
    /**
     * A copy of the bitmap scaled to exactly width x height, or null when it can't be made.
     */
    public static Bitmap scaleImageToDestWidthHeight(Bitmap bitmap, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
