/*
 * Holds one bitmap together with its title, as the mutable data behind each row that
 * ImageItemAdapter displays.
 */
package com.learn.englishurdu.nearme.gamecenter;

import android.graphics.Bitmap;

public class ImageItem {
    Bitmap bitmap;
    String title;

    public ImageItem(Bitmap bitmap, String title) {
        this.bitmap = bitmap;
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
