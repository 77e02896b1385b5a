package com.MelraLin.FastSlowmotionVideo;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Keeps the application for the screens that need a context of their own and starts Fresco before
 * any SimpleDraweeView is inflated.
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }
}
