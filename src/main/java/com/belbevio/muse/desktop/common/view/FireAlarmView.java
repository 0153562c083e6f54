package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** The full-screen fire alarm warning: shown while the alarm state it follows is on. */
public class FireAlarmView extends FrameLayout {
    private LiveData<Boolean> state;
    private final Observer<Boolean> observer = on -> setVisibility(Boolean.TRUE.equals(on) ? VISIBLE : GONE);

    public FireAlarmView(Context context) {
        this(context, null);
    }

    public FireAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the alarm state until stop(). */
    public void start(LiveData<Boolean> alarmState) {
        stop();
        state = alarmState;
        state.observeForever(observer);
    }

    public void stop() {
        if (state != null) {
            state.removeObserver(observer);
            state = null;
        }
        setVisibility(GONE);
    }
}
