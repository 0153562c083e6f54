// Stand-in for the vendor player SDK's native player (JNI, not served by a registry). It decodes
// nothing: media are registered with addMedia (duration, audio streams, lyric bytes), the way
// Robolectric's ShadowMediaPlayer takes media infos. Events come on the main looper as the native
// player sends them: prepared, video running after start, seek complete, completion at the end
// (unless looping), info 3 when the first frame shows, error 1/-1004 when the source cannot be opened. The position follows the
// clock while playing. Volume, channel, window, surface, stream and delay are kept as set.
package com.pelmezo.ktv.player.mediaplayer.video;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final Map<String, Media> MEDIA = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onEnd;
    private String dataSource;
    private Media media;
    private boolean prepared;
    private boolean loop;
    private long basePosition;
    private long startedAt = -1;
    private int volume = 100;
    private int channelMode;
    private int audioStream;
    private long videoDelay;
    private Surface surface;
    private int[] window;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnVideoRunningListener onVideoRunning;
    private OnSeekCompleteListener onSeekComplete;
    private OnBufferingUpdateListener onBuffering;

    private static final class Media {
        final long duration;
        final int audioStreams;
        final byte[] lyrics;

        Media(long duration, int audioStreams, byte[] lyrics) {
            this.duration = duration;
            this.audioStreams = audioStreams;
            this.lyrics = lyrics;
        }
    }

    public static void addMedia(String path, long durationMs, int audioStreams, byte[] lyrics) {
        MEDIA.put(path, new Media(durationMs, audioStreams, lyrics == null ? new byte[0] : lyrics));
    }

    @Override
    public void setDataSource(String path) {
        if (dataSource != null) {
            throw new IllegalStateException("data source already set");
        }
        dataSource = path;
    }

    @Override
    public void setDataSource(String path, String extra) {
        setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(() -> {
            media = MEDIA.get(dataSource);
            if (media == null) {
                if (onError != null) onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            prepared = true;
            if (onBuffering != null) onBuffering.onBufferingUpdate(this, 100);
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    @Override
    public void start() {
        checkPrepared();
        basePosition = 0;
        play();
        handler.post(() -> {
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            if (onVideoRunning != null) onVideoRunning.onVideoRunning(this);
        });
    }

    @Override
    public void resume() {
        checkPrepared();
        play();
    }

    @Override
    public void pause() {
        basePosition = getCurPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        basePosition = 0;
    }

    @Override
    public void reset() {
        stop();
        dataSource = null;
        media = null;
    }

    @Override
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void seek(float fraction) {
        checkPrepared();
        if (Float.isNaN(fraction) || fraction < 0 || fraction > 1) {
            throw new IllegalArgumentException("seek fraction " + fraction);
        }
        boolean playing = startedAt >= 0;
        pause();
        basePosition = (long) (fraction * media.duration);
        if (playing) play();
        handler.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    @Override
    public long getCurPosition() {
        if (startedAt < 0) return basePosition;
        long position = basePosition + SystemClock.uptimeMillis() - startedAt;
        return Math.min(position, getDuration());
    }

    @Override
    public long getDuration() {
        return media == null ? 0 : media.duration;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void setVolume(int volume) {
        if (volume < 0 || volume > 100) throw new IllegalArgumentException("volume " + volume);
        this.volume = volume;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setTVWindow(int x, int y, int width, int height, boolean show, int arg1, int arg2) {
        window = new int[]{x, y, width, height};
    }

    @Override
    public void setAudioChannelMode(int mode) {
        if (mode < 0 || mode > 2) throw new IllegalArgumentException("channel mode " + mode);
        channelMode = mode;
    }

    @Override
    public void selectAudioStream(int index) {
        if (index < 0 || index >= getAudioStreamCount()) {
            throw new IllegalArgumentException("audio stream " + index);
        }
        audioStream = index;
    }

    @Override
    public int getAudioStreamCount() {
        return media == null ? 0 : media.audioStreams;
    }

    @Override
    public byte[] getAudioLyrics() {
        return media == null ? new byte[0] : media.lyrics;
    }

    @Override
    public void setVideoDelayTime(long delayMs) {
        videoDelay = delayMs;
    }

    public String getDataSource() {
        return dataSource;
    }

    public Surface getSurface() {
        return surface;
    }

    public int[] getTVWindow() {
        return window;
    }

    public int getAudioChannelMode() {
        return channelMode;
    }

    public int getAudioStream() {
        return audioStream;
    }

    public long getVideoDelayTime() {
        return videoDelay;
    }

    public boolean isLooping() {
        return loop;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnVideoRunningListener(OnVideoRunningListener listener) {
        onVideoRunning = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBuffering = listener;
    }

    private void checkPrepared() {
        if (!prepared) throw new IllegalStateException("not prepared");
    }

    private void play() {
        if (startedAt >= 0) return;
        startedAt = SystemClock.uptimeMillis();
        if (media.duration > 0) handler.postDelayed(completion, media.duration - basePosition);
    }

    private void onEnd() {
        startedAt = -1;
        if (loop) {
            basePosition = 0;
            play();
            return;
        }
        basePosition = media.duration;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }
}
