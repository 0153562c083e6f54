/*
 * Declares the contract every player engine fulfils; the only state held here is the listener that
 * engines use to report events back. Apart from storing that listener the class has no logic, so
 * the threading and state rules of each call come from the engine.
 */
package com.belbevio.muse.desktop.feature.be.player.codec;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.feature.be.player.PlayerCallback;
import com.belbevio.muse.desktop.ui.video.layout.view.VideoLayout;

import java.util.Map;

/**
 * Base of the player engines. The caller sets a listener, runs init, then setDataSource, prepare
 * and start; events come back through the listener.
 */
public abstract class BasePlayer {
    /**
     * Protected so engines fire events on it directly; it stays null until setListener runs, which
     * the call order in the class comment puts before init.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The result comes through the callback rather than a return value: onSuccess means the engine
     * can take a data source, onFailure that it could not be created.
     */
    public abstract void init(PlayerCallback callback);

    /**
     * Two overloads take the path: this one with a map of headers, the next with a single extra
     * string.
     */
    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(String path, String extra);

    public abstract void start();

    public abstract void setSpeed(float speed);

    public abstract boolean pause();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long position);

    public abstract void setMuted(boolean mute);

    public abstract void release();

    public abstract void resetState();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getBitrate();

    public abstract int getBufferPercent();

    public abstract long getBufferedPosition();

    public abstract long getBufferedBytes();

    public abstract long getDownloadSpeed();

    public abstract long getPlayedTime();

    public abstract long getFileSize();

    public abstract String getMediaInfo();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVideoLayout(VideoLayout layout);

    public abstract void setVolume(float left, float right);

    public abstract void setLooping(boolean looping);

    public abstract int getSystemVolume();

    /**
     * The pitch is a whole step count around the original key: AiFeature passes 0 to reset, and
     * the current pitch plus or minus 1 for one step.
     */
    public abstract void setPitch(int pitch, PitchCallback callback);

    public abstract void setLyricsResult(String path, LsDecryptResult result);

    /**
     * AiFeature selects track 0 for the original singing and track 1 for the accompaniment.
     */
    public abstract void selectAudioTrack(int track);

    public abstract int getAudioTrack();

    public abstract int getTrackCount();

    public abstract int getAudioStreamCount();

    public abstract String getLyrics();

    /**
     * Player events. onRunning comes once the video really runs (engines without such an event
     * do not send it); onVideoSizeChanged only with a known, non-zero size.
     */
    public interface Listener {
        void onReady();

        void onRunning();

        void onInfo(int what, int extra);

        void onCompletion();

        void onError(String msg);

        void onFileNotFound(String path);

        void onVideoSizeChanged(int width, int height);
    }
}
