/*
 * A horizontal row of text tabs in which the selected tab is yellow and the rest white. A tap
 * recolours the row and reports the tapped index and tab to one listener.
 */
package com.syderia.camera.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CameraIndicator extends LinearLayout {

    public interface Tab {
        String getText();
    }

    public interface OnSelectedChangedListener {
        void onChange(int index, Tab tab);
    }

    private OnSelectedChangedListener listener;

    public CameraIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends to any children already present, then marks child 0 as selected. The listener must
     * be set before the first tap, because the click calls it unconditionally.
     */
    public void setTabs(Tab[] tabs) {
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(tabs[i].getText());
            view.setPadding(30, 10, 30, 10);
            view.setOnClickListener(v -> {
                mark(index);
                listener.onChange(index, tabs[index]);
            });
            addView(view);
        }
        mark(0);
    }

    /**
     * Colours by child position, so every child must be a TextView in tab order.
     */
    private void mark(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.YELLOW : Color.WHITE);
        }
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
    }
}
