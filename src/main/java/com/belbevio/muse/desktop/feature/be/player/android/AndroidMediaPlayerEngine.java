/*
 * Adapts Android's MediaPlayer to the BasePlayer contract. init creates the player and attaches
 * the listeners; after that, setDataSource, prepareAsync and start drive playback, and the
 * player's callbacks are forwarded to the inherited listener. A failing control call is either
 * reported through listener.onError or only logged with Timber, and read methods fall back to 0 or
 * false when the player throws. Looping, the selected track, the buffer percent and a channel
 * state are cached in fields for reset and the getters. Several BasePlayer features are empty or
 * return fixed values here.
 */
package com.belbevio.muse.desktop.feature.be.player.android;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.common.utils.PathUtils;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.feature.be.player.PlayerCallback;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.be.player.codec.PitchCallback;
import com.belbevio.muse.desktop.ui.video.layout.view.VideoLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class AndroidMediaPlayerEngine extends BasePlayer {

    /**
     * Holds the application context of the constructor argument, not the argument itself.
     */
    protected Context appContext;

    /**
     * Built once in the constructor, so init and reset attach the same listener instances.
     */
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;

    private MediaPlayer player;

    /**
     * Last percent from the buffering callback; starts at 0 and is left unchanged by reset.
     */
    private int bufferPercent;
    /**
     * Index last passed successfully to selectAudioTrack; reset and release set it to -1, and
     * before either runs it holds the default 0.
     */
    private int trackIndex;
    /**
     * Cached so reset can apply it again after player.reset().
     */
    private boolean looping;
    /**
     * Read only by reset, which passes it to setMuted.
     */
    private boolean paused;

    /**
     * 0 when both sides are audible or both silent, 2 when only the right side is zero, 3 when
     * only the left side is zero; setVolume sends it to playerAdapter.
     */
    private int volumeState = 0;

    private MediaPlayerAdapter playerAdapter;

    /**
     * Only builds the listeners and stores the context; player stays null until init, so init must
     * run before any other call.
     */
    public AndroidMediaPlayerEngine(Context context) {
        errorListener = this::onError;
        completionListener = this::onCompletion;
        infoListener = this::onInfo;
        bufferingListener = (mediaPlayer, percent) -> bufferPercent = percent;
        preparedListener = this::onPrepared;
        videoSizeListener = this::onVideoSizeChanged;
        appContext = context.getApplicationContext();
    }

    @Override
    public void init(final PlayerCallback callback) {
        player = new MediaPlayer();

        // setAudioAttributes exists from API 21 on; earlier versions fall back to the stream type,
        // and both paths mark the audio as music.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes saveAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            player.setAudioAttributes(saveAttributes);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        // The adapter wraps this same MediaPlayer. setVolume passes its channel state through it.
        // onSuccess fires only after all listeners are attached.
        playerAdapter = new MediaPlayerAdapter(player);
        callback.onSuccess();
    }

    @Override
    public void setVideoLayout(VideoLayout layout) {
    }

    /**
     * Left empty, as are setVideoLayout and setLyricsResult, so with this engine only the Map
     * overload sets a source.
     */
    @Override
    public void setDataSource(String path, String clientId) {
    }

    @Override
    public void setLyricsResult(String path, LsDecryptResult result) {
    }

    @Override
    public void setDataSource(String url, Map<String, String> map) {
        try {
            // Checked before Uri.parse, so a null url reports an error and leaves the player
            // untouched.
            if (url == null) {
                listener.onError("setDataSource fail, path is null");
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                //local file
                File file = new File(url);
                // A missing local file goes to onFileNotFound instead of onError, and the player
                // is given no source.
                if (!file.exists()) {
                    listener.onFileNotFound(url);
                    return;
                }
                player.setDataSource(url);
            } else if ("file".equalsIgnoreCase(scheme)) {
                player.setDataSource(uri.getPath());
            } else if ("http".equalsIgnoreCase(scheme)) {
                //local http service
                String localFilePath = PathUtils.decodePath(uri.getEncodedPath());
                if (url.startsWith("http://localhost") && localFilePath.startsWith("//")) {
                    File file = new File(localFilePath);
                    if (!file.exists()) {
                        listener.onFileNotFound(localFilePath);
                        return;
                    }
                }
                player.setDataSource(url);
            } else {
                // Includes https, since the http branch matches only the scheme http.
                player.setDataSource(url);
            }
        } catch (Exception e) {
            listener.onError("setDataSource");
        }
    }

    @Override
    public void start() {
        // MediaPlayer throws IllegalStateException when start is called in a state it rejects,
        // such as before preparation; that case is reported to the listener.
        try {
            player.start();
        } catch (IllegalStateException e) {
            listener.onError("start");
        }
    }

    @Override
    public boolean pause() {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            listener.onError("pause");
        }
        // Returns true even when pause threw and the error was reported.
        return true;
    }

    @Override
    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            listener.onError("stop");
        }
    }

    @Override
    public void prepareAsync() {
        // Returns at once; completion arrives through onPrepared as listener.onReady, and a
        // failure thrown here is reported together with its message.
        try {
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() {
        // Returns the player to its idle state, then reattaches the size listener, applies the
        // cached looping flag and clears the track index. resetState and setMuted are empty here,
        // and failures are only logged, not sent to the listener.
        try {
            player.reset();
            player.setOnVideoSizeChangedListener(videoSizeListener);
            player.setLooping(looping);
            resetState();
            setMuted(paused);
            trackIndex = -1;
        } catch (Exception e) {
            Timber.d("IJKPlayer error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        // Reports false if the player throws.
        try {
            playing = player.isPlaying();
        } catch (Exception e) {
            Timber.d("isPlaying");
        }
        return playing;
    }

    @Override
    public void seekTo(long position) {
        try {
            // The position is narrowed to an int of milliseconds, so it must stay at or below
            // Integer.MAX_VALUE; only IllegalStateException is caught, and it is only logged.
            player.seekTo((int) position);
        } catch (IllegalStateException e) {

            Timber.d("seekTo: %d", position);
        }
    }

    @Override
    public void release() {
        try {
            // Frees the native player; the same MediaPlayer cannot be used again, so init must run
            // before any further playback.
            player.release();
            trackIndex = -1;
        } catch (IllegalStateException e) {
            Timber.d("release");
        }
    }

    @Override
    public long getCurrentPosition() {
        // Here and in getDuration, a throwing call returns 0, which a caller cannot tell apart
        // from a real 0.
        long result = 0;
        try {
            result = player.getCurrentPosition();
        } catch (Exception e) {
            Timber.d("getCurrentPosition");
        }
        return result;
    }

    @Override
    public long getDuration() {
        long result = 0;
        try {
            result = player.getDuration();
        } catch (Exception e) {
            Timber.d("getDuration");
        }
        return result;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            player.setSurface(surface);
        } catch (Exception e) {
            listener.onError("setSurface");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            player.setDisplay(surfaceHolder);
        } catch (Exception e) {
            listener.onError("setDisplay");
        }
    }

    @Override
    public void setVolume(float left, float right) {
        try {
            player.setVolume(left, right);
            // Only a side at exactly zero counts as silent: setVolume(0f, 1f) gives state 3, and
            // setVolume(0.5f, 1f) state 0.
            if (left == 0 && right > 0) {
                volumeState = 3;
            } else if (right == 0 && left > 0) {
                volumeState = 2;
            } else if (volumeState != 0) {
                // Both sides at zero, or both above zero, land here; setVolume(0f, 0f) gives state
                // 0.
                volumeState = 0;
            }
            // Sent on every call, even when the state did not change.
            playerAdapter.setChannel(volumeState);
        } catch (Exception e) {
            Timber.d("setVolume: %f %f", left, right);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        // Stored before the player call, so reset applies the flag even if this call throws.
        this.looping = loop;
        try {
            player.setLooping(loop);
        } catch (Exception e) {
            Timber.d("setLooping: %b", loop);
        }

    }

    @Override
    public void setSpeed(float multiple) {
    }

    @Override
    public void setPitch(int index, PitchCallback callback) {
    }

    /**
     * Empty, as are setSpeed, setPitch and resetState, so the calls reset makes to resetState and
     * setMuted change nothing.
     */
    @Override
    public void setMuted(boolean mute) {
    }

    @Override
    public void resetState() {
    }

    @Override
    public void selectAudioTrack(int streamIndex) {

        try {
            player.selectTrack(streamIndex);
            // Updated only when selectTrack returns without throwing, so getAudioTrack keeps the
            // previous index after a failure.
            trackIndex = streamIndex;
        } catch (Exception e) {
            Timber.d("selectTrack: %d %s", streamIndex, e.getLocalizedMessage());
        }
    }

    /**
     * getSystemVolume and the statistics getters below, except getAudioTrack, report no data here
     * and return 0.
     */
    @Override
    public int getSystemVolume() {
        return 0;
    }

    @Override
    public int getAudioTrack() {
        return trackIndex;
    }

    @Override
    public long getPlayedTime() {
        return 0;
    }

    @Override
    public long getDownloadSpeed() {
        return 0;
    }

    @Override
    public long getFileSize() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public long getBitrate() {
        return 0;
    }

    @Override
    public long getBufferedBytes() {
        return 0;
    }

    @Override
    public int getTrackCount() {
        // Counts tracks of every type; a null or empty array, or an exception, gives 0.
        List<AndroidTrackInfo> tracks = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfos = AndroidTrackInfo.fromMediaPlayer(player);
            if (trackInfos != null && trackInfos.length > 0) {
                tracks.addAll(Arrays.asList(trackInfos));
            }
        } catch (Exception e) {
            Timber.d("getTrackCount: %s", e.getLocalizedMessage());
        }

        return tracks.size();
    }

    @Override
    public int getAudioStreamCount() {
        // Counts only tracks whose type is audio; a file with one video track and two audio tracks
        // gives 2.
        List<ITrackInfo> tracks = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfos = AndroidTrackInfo.fromMediaPlayer(player);
            if (trackInfos != null) {
                for (AndroidTrackInfo trackInfo : trackInfos) {
                    if (isAudioTrack(trackInfo)) {
                        tracks.add(trackInfo);
                    }
                }
            }
        } catch (Exception e) {
            Timber.d("getTrackCount: %s", e.getLocalizedMessage());
        }
        return tracks.size();
    }

    private boolean isAudioTrack(ITrackInfo info) {
        return info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO;
    }

    @Override
    public String getMediaInfo() {
        return "";
    }

    @Override
    public String getLyrics() {
        return "";
    }

    /**
     * Returning true tells MediaPlayer that the error was handled, so the OnCompletionListener is
     * not called afterwards; the listener gets both error codes in its message.
     */
    private boolean onError(MediaPlayer player, int framework_err, int impl_err) {
        listener.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);

        return true;
    }

    private void onCompletion(MediaPlayer player) {
        listener.onCompletion();
    }

    /**
     * Forwards every info event with both codes and marks it handled.
     */
    private boolean onInfo(MediaPlayer player, int what, int extra) {
        listener.onInfo(what, extra);
        return true;
    }

    /**
     * Reached once prepareAsync finishes; from this point start may be called.
     */
    private void onPrepared(MediaPlayer player) {
        listener.onReady();
    }

    private void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        // Reads the size from the player rather than from the callback arguments, and skips a zero
        // width or height, which MediaPlayer reports when there is no video or the size is not yet
        // known.
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            listener.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }
}
