/*
 * Looks up the main screen's views once from an inflated root and wires one click listener to its
 * buttons. The constructor must run after the layout is inflated. Any id missing from that layout
 * leaves its field null.
 */
package com.syderia.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.syderia.camera.R;
import com.syderia.camera.widget.view.CameraIndicator;
import com.syderia.camera.widget.view.TimerTextView;

/** Written by hand for activity_main.xml, as no data-binding compiler runs here. */
public class ActivityMainBinding {
    public final CameraView camera;
    public final View watermark;
    public final View layout;
    public final LinearLayout llEffectContainer;
    public final TextView proportion;
    public final View reversal;
    public final ImageView light;
    public final View repair;
    public final View filter;
    public final View point;
    public final ImageView pic;
    public final CameraIndicator indicator;
    public final TimerTextView time;

    public ActivityMainBinding(View root) {
        camera = root.findViewById(R.id.camera);
        watermark = root.findViewById(R.id.watermark);
        layout = root.findViewById(R.id.layout);
        llEffectContainer = root.findViewById(R.id.ll_effect_container);
        proportion = root.findViewById(R.id.proportion);
        reversal = root.findViewById(R.id.reversal);
        light = root.findViewById(R.id.light);
        repair = root.findViewById(R.id.repair);
        filter = root.findViewById(R.id.filter);
        point = root.findViewById(R.id.point);
        pic = root.findViewById(R.id.pic);
        indicator = root.findViewById(R.id.indicator);
        time = root.findViewById(R.id.time);
    }

    /**
     * Searches from the top of the camera's view tree, so ids with no field here, such as the
     * watermark buttons, are found too. All thirteen ids must exist in that tree, or findViewById
     * returns null and the setOnClickListener call throws.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.w_div, R.id.w_position, R.id.w_date, R.id.wode, R.id.take, R.id.pingtu,
                R.id.repair, R.id.pic, R.id.proportion, R.id.reversal, R.id.point, R.id.light, R.id.filter}) {
            camera.getRootView().findViewById(id).setOnClickListener(listener);
        }
    }
}
