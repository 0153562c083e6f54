package com.belbevio.muse.lyric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belbevio.muse.lyric.decode.Lyric;

/**
 * Drives a lyric view from the song's play time: the player reports the time now and then
 * (setPlayTime), and between reports the time runs on by the clock, so the view is updated about
 * 30 times a second while playing.
 */
public class LyricPlayer {
    private static final long FRAME_MS = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private MuseLyricView view;
    private long playTime;
    private long reportedAt;
    private boolean running;

    public LyricPlayer(Context context) {
    }

    public void bindView(MuseLyricView view) {
        this.view = view;
    }

    public void setLyric(Lyric lyric) {
        view.setLyric(lyric == null ? new Lyric() : lyric);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        view.registerLayoutListener();
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        view.unregisterLayoutListener();
        view.clear();
        playTime = 0;
        reportedAt = 0;
    }

    public synchronized void setPlayTime(long time) {
        playTime = time;
        reportedAt = SystemClock.uptimeMillis();
    }

    private synchronized long currentTime() {
        return reportedAt == 0 ? playTime : playTime + SystemClock.uptimeMillis() - reportedAt;
    }

    private void onTick() {
        if (!running) {
            return;
        }
        view.updateProgress(currentTime());
        handler.postDelayed(tick, FRAME_MS);
    }
}
