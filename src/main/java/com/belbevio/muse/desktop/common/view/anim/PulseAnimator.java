package com.belbevio.muse.desktop.common.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/** Makes a view pulse: it grows a little and shrinks back, as often as the repeat count says (-1: until stopped). */
public class PulseAnimator {
    private static final float SCALE = 1.2f;
    private static final long DURATION = 800;

    private TimeInterpolator interpolator;
    private int repeatCount;
    private View view;
    private ObjectAnimator animator;
    private boolean pulsing;

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void bindView(View view) {
        stop();
        this.view = view;
        animator = null;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        if (view == null) {
            return;
        }
        pulsing = true;
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, SCALE, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, SCALE, 1f));
            animator.setDuration(DURATION);
            // -1 pulses until stopped: a run that ends by itself (a host may cap the repeats;
            // Robolectric runs an infinite one twice) starts the next
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (pulsing && repeatCount < 0) {
                        animation.start();
                    }
                }
            });
        }
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(repeatCount);
        animator.start();
    }

    public void stop() {
        pulsing = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Puts the view back to its normal size. */
    public void resetView(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
