package com.belbevio.muse.desktop.ui.video;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The video window of a double-screen box: a window over other apps that holds the video surface,
 * shown while the player has a video for it. It keeps when the user last touched a key or the
 * screen.
 */
public class VideoView2 {
    private WindowManager windowManager;
    private FrameLayout window;
    private SurfaceView surface;
    private long lastUserEvent;
    private VideoEvent lastEvent;
    private boolean paused;

    public void attach(Activity activity) {
        if (window != null) {
            return;
        }
        windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
        window = new FrameLayout(activity.getApplicationContext());
        surface = new SurfaceView(activity.getApplicationContext());
        window.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        window.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(window, lp);
    }

    public boolean isAttached() {
        return window != null;
    }

    public SurfaceView getSurface() {
        return surface;
    }

    public void show() {
        if (window != null) {
            window.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (window != null) {
            window.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return window != null && window.getVisibility() == View.VISIBLE;
    }

    public void onUserEvent(VideoEvent event) {
        lastEvent = event;
        lastUserEvent = SystemClock.uptimeMillis();
    }

    public VideoEvent getLastEvent() {
        return lastEvent;
    }

    public long getLastUserEventTime() {
        return lastUserEvent;
    }

    public void onResume() {
        paused = false;
    }

    /**
     * front: the app's own screen goes away with something playing (or on a box that always
     * pauses), so the window goes too; otherwise it stays for the second screen. needPlayerPaused:
     * the player stops feeding it.
     */
    public void onPause(boolean front, boolean needPlayerPaused) {
        paused = needPlayerPaused;
        if (front) {
            hide();
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
