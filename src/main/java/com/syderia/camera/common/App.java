package com.syderia.camera.common;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

/** Sets the app context and the real screen size before any activity class loads. */
public class App extends Application {
    public static Context myContext;
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        myContext = this;
        Utils.init(this);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }
}
