/*
 * Stand-in for the photo picker (com.huantansheng.easyphotos), not served: opens PickerActivity. It
 * offers no camera, so showCamera, useWidth and the file-provider authority change nothing.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    private final Activity activity;

    private EasyPhotos(Activity activity) {
        this.activity = activity;
    }

    public static EasyPhotos createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        PickerActivity.imageEngine = imageEngine;
        PickerActivity.count = 1;
        return new EasyPhotos(activity);
    }

    public EasyPhotos setCount(int count) {
        PickerActivity.count = count;
        return this;
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback callback) {
        PickerActivity.callback = callback;
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }
}
