package com.learn.englishurdu.nearme.gamecenter;

import android.content.Context;
import android.widget.ImageView;

/**
 * A gallery page: shows its image whole and centred.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }
}
