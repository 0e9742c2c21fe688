/*
 * Shows the app's name and version name as two lines in one text view filling the screen.
 */
package com.syderia.camera.ui.mime.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

public class MyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setText(AppUtils.getAppName() + "\n" + AppUtils.getAppVersionName());
        setContentView(info);
    }
}
