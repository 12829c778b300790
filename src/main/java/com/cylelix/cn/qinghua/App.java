package com.cylelix.cn.qinghua;

import android.app.Application;

public class App extends Application {

    /**
     * SplashActivity waits for this before it goes on. This build has no platform splash to wait
     * for, so it holds as soon as the application is created.
     */
    public static boolean miSplashEnd;

    @Override
    public void onCreate() {
        super.onCreate();
        miSplashEnd = true;
    }
}
