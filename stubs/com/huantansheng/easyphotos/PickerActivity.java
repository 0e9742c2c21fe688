/*
 * Stand-in for the photo picker's screen (com.huantansheng.easyphotos), not served: lists the media
 * store's pictures, ticks up to the count (a ticked one shows fully) and hands their paths on.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Builds a scrolling column of media-store pictures under an OK button, each dimmed until ticked;
 * the static fields, which EasyPhotos sets before launching this screen, give the loader, the
 * limit and where the result or a cancel goes.
 */
public class PickerActivity extends Activity {
    static ImageEngine imageEngine;
    static int count;
    static SelectCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Photo> selected = new ArrayList<>();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            finish();
            callback.onResult(selected, false);
        });
        list.addView(done);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC, _id DESC");
        while (cursor.moveToNext()) {
            Photo photo = new Photo(cursor.getString(0));
            ImageView item = new ImageView(this);
            item.setAlpha(0.4f);
            item.setOnClickListener(v -> {
                if (selected.remove(photo)) {
                    v.setAlpha(0.4f);
                } else if (selected.size() < count) {
                    selected.add(photo);
                    v.setAlpha(1f);
                }
            });
            imageEngine.loadPhoto(this, photo.path, item);
            list.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, 300);
        }
        cursor.close();
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        callback.onCancel();
    }
}
