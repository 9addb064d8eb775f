/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.learn.englishurdu.nearme.gamecenter;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
