/*
 * Fills a plain scrolling column with images from one app folder, chosen by the launching intent's
 * mode extra. When the folder is empty, it shows a single text row instead.
 */
package com.syderia.camera.ui.mime.album;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syderia.camera.ui.mime.main.MainActivity;

import java.io.File;
import java.util.Arrays;

/** The app's saved photos (extra "mode" 0) or videos (1), newest first. */
public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Any mode other than 0 reads the video folder. listFiles gives null for a folder that
        // doesn't exist, so the folder must exist before this activity opens.
        File[] files = new File(getIntent().getIntExtra("mode", 0) == 0 ? MainActivity.PHOTO_PATHS
                : MainActivity.VIDEO_PATHS).listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            ImageView item = new ImageView(this);
            // Each row is the full width and a fixed 600 pixels tall, whatever the file's aspect.
            list.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, 600);
            Glide.with(this).load(file).into(item);
        }
        if (files.length == 0) {
            TextView empty = new TextView(this);
            empty.setText("暂无内容");
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
