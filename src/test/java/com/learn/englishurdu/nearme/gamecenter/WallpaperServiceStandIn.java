package com.learn.englishurdu.nearme.gamecenter;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service, since Robolectric 4.18.1's own WallpaperManager
 * shadow cannot load on SDK 35: it keeps the bitmap and the dimensions it is given.
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceStandIn {

    /**
     * Static, so the test reads what the activity passed without reaching the shadow instance.
     */
    static Bitmap bitmap;
    static int desiredWidth, desiredHeight;

    @Implementation
    protected void setBitmap(Bitmap b) {
        // Only keeps the bitmap; nothing is drawn.
        bitmap = b;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }
}
