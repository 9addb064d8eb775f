package com.raccoon;

import android.util.Log;

/**
 * Stand-in for the ad service's AdManager, which is not rebuilt here: showAd logs that an ad was
 * asked for and shows nothing.
 */
public class AdManager {

    public static void showAd() {
        Log.d("AdManager", "showAd: an ad was asked for");
    }
}
