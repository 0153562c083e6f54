/*
 * Adapts an SDK media player obtained from FactoryMediaPlayer to the BasePlayer interface. init
 * configures the SDK once per process, then creates a player for this instance and registers
 * callbacks that update the playing flag and forward readiness, info, completion and errors to the
 * inherited listener. Most calls check that init has produced a player and otherwise only record
 * settings, while the getters that call the player directly fall back to 0. isPlaying combines
 * playing, set when video starts running, with paused, set by pause and cleared by start.
 */
package com.belbevio.muse.desktop.feature.player.thunder2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.feature.be.player.PlayerCallback;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.be.player.codec.PitchCallback;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeSettings;
import com.belbevio.muse.desktop.ui.video.layout.view.VideoLayout;
import com.pelmezo.ktv.player.helper.LyricsHelper;
import com.pelmezo.ktv.player.mediaplayer.callback.InitPlayerCallback;
import com.pelmezo.ktv.player.mediaplayer.callback.VodCallback;
import com.pelmezo.ktv.player.mediaplayer.config.Config;
import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;
import com.pelmezo.ktv.player.mediaplayer.video.IMediaPlayer;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import timber.log.Timber;

public class ThunderPlayer extends BasePlayer {
    /**
     * Static, so the SDK configuration, initPlayer, SystemHelper.init and lyrics rules run once
     * per process; it is set only after all of them return, so an exception among them makes the
     * next init repeat the whole setup.
     */
    private static boolean initialized;
    private IMediaPlayer player;
    private Context context;
    private Surface surface;
    private boolean paused;
    /**
     * Value passed to setAudioChannelMode; setVolume recomputes it and keeps it even while there
     * is no player.
     */
    private int channelMode = 2;
    /**
     * Last percentage from the buffering listener, returned unchanged by getBufferPercent.
     */
    private int bufferPercent;
    /**
     * Last track accepted by selectAudioTrack; it starts at 0 and reset sets it to -1.
     */
    private int audioTrack;
    private boolean looping;
    /**
     * True from onVideoRunning until completion, an error or a new data source; start uses it to
     * pick resume over start.
     */
    private boolean playing;
    /**
     * Failure callbacks from SDK initialisation and player creation are posted here so
     * PlayerCallback.onFailure runs on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThunderPlayer(Context context) {
        // Only the application context is kept; it is what initPlayer and the lyrics loader
        // receive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init(PlayerCallback callback) {
        try {
            if (!initialized) {
                Config.getSdkConfig().setDeviceType(AppConfig.DEVICE_TYPE)
                        .setLogLevel(1)
                        .setHttpTimeout(30, 30, 30);

                FactoryMediaPlayer.getInstance().initPlayer(context, 0, AppConfig.APP_KEY, new VodCallback() {
                    @Override
                    public void onStartUpComplete(VodListener vodListener) {
                    }

                    @Override
                    public void onAction(VodRequestAction vodRequestAction) {
                    }

                    @Override
                    public void onActionComplete(VodReponseAction vodReponseAction) {
                    }
                }, new InitPlayerCallback() {
                    @Override
                    public void onComplete() {
                        Timber.i("FactoryMediaPlayer createPlayer onComplete");
                    }

                    @Override
                    public void onError(int errorType, int what, String msg) {
                        Timber.i("FactoryMediaPlayer initPlayer onError: %s", msg);
                        mainHandler.post(callback::onFailure);
                    }

                    @Override
                    public void reInitComplete() {
                    }
                });

                SystemHelper.init();
                LyricsHelper.getInstance().loadLyricsNewRules(context);

                initialized = true;
            }

            // Each init call creates a new player and replaces the field; onSuccess is reported
            // only when createPlayer returns one, while creation errors arrive through
            // onCreateError.
            player = FactoryMediaPlayer.getInstance().createPlayer(0, (errorKind, errorCode) -> onCreateError(callback, errorKind, errorCode));
            if (player != null) {
                player.setOnErrorListener(this::onError3);
                player.setOnPreparedListener(this::onPrepared);
                player.setOnCompletionListener(this::onCompletion);
                player.setOnVideoRunningListener(this::onVideoRunning);
                player.setOnSeekCompleteListener(this::onSeekComplete);
                player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                        bufferPercent = i;
                    }
                });
                player.setOnInfoListener(this::onInfo);

                if (FeatureFlags.config.player.audioSync) {
                    // The delay setting is negated, so a delay of 200 is passed as -200.
                    player.setVideoDelayTime(-VolumeSettings.instance.getDelay());
                }

                callback.onSuccess();
            }
        } catch (Exception e) {
            Timber.i("ThunderPlayer initPlayer onError: %s", e.toString());
            // Unlike the SDK error callbacks, this failure is reported synchronously on the
            // calling thread.
            callback.onFailure();
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // Clearing playing makes the next start call player.start rather than resume; an absolute
        // path that does not exist goes to onFileNotFound instead of the player, while any other
        // string, including null, goes straight to the SDK.
        playing = false;
        try {
            if (player != null) {
                if (null != path && path.startsWith("/") && !new File(path).exists()) {
                    listener.onFileNotFound(path);
                } else {
                    player.setDataSource(path);
                }
            }
        } catch (Exception e) {
            listener.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setDataSource(String path, String bucket) {
        // Same checks as the headers overload, with the bucket passed along to the SDK.
        playing = false;
        try {
            if (player != null) {
                if (null != path && path.startsWith("/") && !new File(path).exists()) {
                    listener.onFileNotFound(path);
                } else {
                    player.setDataSource(path, bucket);
                }
            }
        } catch (Exception e) {
            listener.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void start() {
        // resume is used once the video has run and start before that; either way paused is
        // cleared only when the call does not throw.
        try {
            if (player != null) {
                if (playing) {
                    player.resume();
                } else {
                    player.start();
                }
                paused = false;
            }
        } catch (Exception e) {
            listener.onError("start " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean pause() {
        // Returns true in every case, even without a player or after an error.
        try {
            if (player != null) {
                player.pause();
                paused = true;
            }
        } catch (Exception e) {
            listener.onError("pause " + e.getLocalizedMessage());
        }

        return true;
    }

    @Override
    public void stop() {
        // Leaves the playing and paused flags unchanged.
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            listener.onError("stop " + e.getLocalizedMessage());
        }
    }

    @Override
    public void prepareAsync() {
        try {
            if (player != null) {
                player.prepareAsync();
            }
        } catch (Exception e) {
            listener.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() {
        // The stored looping flag is re-applied after reset and audioTrack becomes -1; errors here
        // are only logged, not sent to the listener.
        try {
            if (player != null) {
                player.reset();
                player.setIsLoop(looping);
                audioTrack = -1;
            }
        } catch (Exception e) {
            Timber.e("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        return playing && !paused;
    }

    @Override
    public void seekTo(long position) {
        // Only IllegalStateException is caught; other exceptions from the SDK reach the caller.
        try {
            long duration = getDuration();
            if (duration > 0 && player != null) {
                // The SDK seeks by fraction: 30000 of 120000 gives 0.25. With an unknown duration
                // of 0, nothing happens.
                player.seek(position * 1.0f / duration);
            }
        } catch (IllegalStateException e) {
            Timber.e("seekTo: %d", position);
        }
    }

    @Override
    public void release() {
        // Resets, then stops, and keeps the player reference; only IllegalStateException is
        // caught.
        try {
            if (player != null) {
                player.reset();
                player.stop();
            }
        } catch (IllegalStateException e) {
            Timber.e("release");
        }
    }

    @Override
    public long getCurrentPosition() {
        // With no player the call throws NullPointerException, which is caught, so the result is
        // 0.
        long currentPosition = 0;
        try {
            currentPosition = player.getCurPosition();
        } catch (Exception e) {
            Timber.e("getCurrentPosition");
        }

        return currentPosition;
    }

    @Override
    public long getDuration() {
        // Falls back to 0 the same way, which makes seekTo do nothing.
        long duration = 0;
        try {
            duration = player.getDuration();
        } catch (Exception e) {
            Timber.e("getDuration");
        }
        return duration;
    }

    @Override
    public long getBufferedBytes() {
        return 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    // When paused, the surface is set during a brief muted resume.
    @Override
    public void setSurface(Surface surface) {
        try {
            // The surface is stored even without a player so onPrepared can attach it later.
            this.surface = surface;
            if (player != null) {
                if (paused) {
                    int currentVolume = player.getVolume();
                    applyVolume(0);
                    player.resume();
                    player.setSurface(surface);
                    player.pause();
                    applyVolume(currentVolume);
                } else {
                    player.setSurface(surface);
                }
            }
        } catch (Exception e) {
            listener.onError("setSurface " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            // A null holder clears the surface through setSurface.
            if (sh == null) {
                setSurface(null);
            } else {
                setSurface(sh.getSurface());
            }
        } catch (Exception e) {
            listener.onError("setDisplay " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setMuted(boolean visible) {
    }

    @Override
    public void setVideoLayout(VideoLayout layout) {
    }

    @Override
    public void setVolume(float left, float right) {
        // The louder side sets the volume, scaled to 0 to 100 and truncated: (0.3, 0.555) gives
        // 55.
        int vol = (int) (left > right ? left * 100.0f : right * 100.0f);
        try {
            if (player != null) {
                applyVolume(vol);
            }

            // Only a side at exactly zero counts as silent here. For example,
            // (0.5, 0.7) selects mode 0.
            if (left == 0 && right > 0) {
                channelMode = 2;
            } else if (right == 0 && left > 0) {
                channelMode = 1;
            } else if (channelMode != 0) {
                channelMode = 0;
            }

            // channelMode is kept even without a player and is applied on a later setVolume.
            if (player != null) {
                player.setAudioChannelMode(channelMode);
            }
        } catch (Exception e) {
            Timber.e("setVolume: %f %f", left, right);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored before the player call so reset can re-apply it to the player.
        this.looping = looping;
        try {
            if (player != null) {
                player.setIsLoop(looping);
            }
        } catch (Exception e) {
            Timber.e("setLooping: %b", looping);
        }
    }

    @Override
    public void selectAudioTrack(int track) {
        try {
            if (player != null) {
                player.selectAudioStream(track);
                // Recorded only after the SDK accepts the track without throwing.
                audioTrack = track;
            }
        } catch (Exception e) {
            Timber.e("selectTrack: %d %s", track, e.getLocalizedMessage());
        }
    }

    @Override
    public int getAudioTrack() {
        return audioTrack;
    }

    @Override
    public String getMediaInfo() {
        return "";
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public long getPlayedTime() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public void setLyricsResult(String lyrics, LsDecryptResult decryptResult) {
    }

    @Override
    public int getTrackCount() {
        // One more than the audio stream count: 2 streams give 3, and no player gives 1.
        return getAudioStreamCount() + 1;
    }

    @Override
    public void setPitch(int track, PitchCallback callback) {
    }

    @Override
    public int getSystemVolume() {
        return 0;
    }

    @Override
    public int getAudioStreamCount() {
        // Stays 0 when there is no player or the SDK throws.
        int audioSteamCount = 0;
        try {
            if (player != null) {
                audioSteamCount = player.getAudioStreamCount();
            }
        } catch (Exception e) {
            Timber.e("getAudioTrackCount: %s", e.getLocalizedMessage());
        }
        return audioSteamCount;
    }

    @Override
    public String getLyrics() {
        String audioLyrics = "";
        try {
            if (player != null) {
                // The SDK returns raw bytes decoded as GB2312; a null array or an unavailable
                // charset throws and is swallowed, leaving "".
                audioLyrics = new String(player.getAudioLyrics(), Charset.forName("GB2312"));
                if (TextUtils.isEmpty(audioLyrics)) {
                    audioLyrics = "";
                }
            }
        } catch (Exception e) {
        }
        return audioLyrics;
    }

    @Override
    public long getFileSize() {
        return 0;
    }

    @Override
    public long getDownloadSpeed() {
        return 0;
    }

    @Override
    public long getBitrate() {
        return 0;
    }

    @Override
    public void resetState() {
    }

    private void applyVolume(int vol) {
        // No null check here; both callers test player first.
        player.setVolume(vol);
    }

    private void onCreateError(PlayerCallback callback, int errorKind, String errorCode) {
        // Only errorCode is logged; failure is posted to the main looper like the init error path.
        Timber.i("FactoryMediaPlayer createPlayer onError: %s", errorCode);
        mainHandler.post(callback::onFailure);
    }

    private void onPrepared(IMediaPlayer iMediaPlayer) {
        Timber.i("onReady");
        // Attaches the surface stored by setSurface before telling the listener the player is
        // ready.
        player.setSurface(surface);
        listener.onReady();
    }

    private void onVideoRunning(IMediaPlayer iMediaPlayer) {
        Timber.i("onVideoRunning");
        // Marks playback as running, which switches later start calls to resume.
        playing = true;
        listener.onRunning();
    }

    private void onSeekComplete(IMediaPlayer iMediaPlayer) {
        Timber.i("OnSeekComplete position:" + player.getCurPosition());
    }

    private void onInfo(IMediaPlayer iMediaPlayer, int what, int arg1) {
        Timber.i("OnInfo what: %s", what);
        listener.onInfo(what, arg1);
    }

    private void onCompletion(IMediaPlayer iMediaPlayer) {
        Timber.i("onCompletion ............. ");
        // Clearing playing makes the next start call player.start.
        playing = false;
        listener.onCompletion();
    }

    private boolean onError3(IMediaPlayer iMediaPlayer, int framework_err, int impl_err) {
        // Clears playing, reports both codes in one message to the listener, and returns true.
        playing = false;
        listener.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        return true;
    }

}
