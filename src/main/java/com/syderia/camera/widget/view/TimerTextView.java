/*
 * A Chronometer that restarts from zero on each startTimer by resetting its base to now. stopTimer
 * freezes the shown time without resetting it.
 */
package com.syderia.camera.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class TimerTextView extends Chronometer {

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        setBase(SystemClock.elapsedRealtime());
        start();
    }

    public void stopTimer() {
        stop();
    }
}
