/*
 * Adapts a media player from the FactoryMediaPlayer SDK to the BasePlayer interface. init sets up
 * the SDK once per process, then creates an IMediaPlayer and attaches the listeners built in the
 * constructor. Those listeners forward SDK events to the inherited listener. The prepared and
 * paused flags are the shared state. setDataSource, onCompletion and onError2 clear prepared, and
 * onVideoRunning sets it; start, isPlaying and setSurface read the flags. Callers go through init,
 * then setDataSource and prepareAsync. onPrepared attaches the stored surface and reports ready.
 */
package com.belbevio.muse.desktop.feature.player.thunder;

import android.content.Context;
import android.graphics.Rect;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

public class ThunderPlayer extends BasePlayer {
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    /**
     * Static, so SDK setup runs only on the first init that gets through it without an exception,
     * no matter how many instances exist.
     */
    private static boolean sdkInitialized;
    private String dataSource;
    private IMediaPlayer player;
    private Surface surface;
    /**
     * Stays true from onVideoRunning until the next setDataSource, completion or error.
     */
    private boolean prepared;
    /**
     * Set by pause and cleared by start. setSurface reads it to decide whether playback must be
     * resumed briefly.
     */
    private boolean paused;
    Rect displayRect;
    private Disposable pitchSubscription;
    private boolean looping;
    /**
     * Holds the last percentage from the buffering listener and is 0 until the first update
     * arrives.
     */
    private int bufferPercent;
    /**
     * Reset sets it to -1; selectAudioTrack sets it to the track it passed to the SDK. It starts
     * at 0.
     */
    private int audioTrack;
    private final Handler mainHandler;
    /**
     * Holds the channel mode that setVolume picks (0, 1 or 2) and sends to the SDK; it starts at
     * 2.
     */
    private int audioChannelMode;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnVideoRunningListener onVideoRunningListener;
    private Context context;
    private static final int TV_WINDOW_PORT_W = 1280;
    private static final int TV_WINDOW_PORT_H = 720;

    public ThunderPlayer(Context context) {
        // Keeps the application context, which init hands to SDK setup and lyric loading.
        this.context = context.getApplicationContext();
        this.audioChannelMode = 2;
        PlayerSettings.enabled = true;
        // A main-looper handler lets SDK error callbacks deliver playerCallback.onFailure on the
        // main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.displayRect = new Rect(0, 0, TV_WINDOW_PORT_W, TV_WINDOW_PORT_H);

        //Lambdas
        onPreparedListener = player -> {
            // These listener objects are created once and reused for every player that init
            // creates; each forwards to a private handler further down.
            onPrepared(player);
        };
        onVideoRunningListener = player -> {
            onVideoRunning(player);
        };
        onSeekCompleteListener = player -> {
            onSeekComplete(player);
        };
        onInfoListener = (player, what, extra) -> {
            onInfo(player, what, extra);
        };
        onCompletionListener = player -> {
            onCompletion(player);
        };
        onErrorListener = (player, framework_err, impl_err) -> {
            return onError2(player, framework_err, impl_err);
        };
        onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener()
        {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                // Only stores the value; nothing reaches the listener until getBufferPercent is
                // polled.
                bufferPercent = i;
            }
        };
    }

    @Override
    public void init(PlayerCallback playerCallback) {
        try {
            if (!sdkInitialized) {
                // Process-wide setup: SDK config, factory init with empty VOD callbacks, audio and
                // video system setup, and lyric rules.
                Config.getSdkConfig().setDeviceType(AppConfig.DEVICE_TYPE).setLogLevel(1).setHttpTimeout(30, 30, 30);
                FactoryMediaPlayer.getInstance().initPlayer(context, 1, AppConfig.APP_KEY, new VodCallback() {
                    @Override
                    public void onAction(VodRequestAction vodRequestAction) {
                    }

                    @Override
                    public void onActionComplete(VodReponseAction vodReponseAction) {
                    }

                    @Override
                    public void onStartUpComplete(VodListener vodListener) {
                    }
                }, new InitPlayerCallback() {
                    @Override
                    public void reInitComplete() {
                    }

                    @Override
                    public void onComplete() {
                        Timber.i("FactoryMediaPlayer createPlayer onComplete");
                    }

                    @Override
                    public void onError(int num, int error, String msg) {
                        Timber.i("FactoryMediaPlayer initPlayer onError: %s", msg);
                        // Posting through mainHandler runs onFailure on the main thread, whichever
                        // thread reports the error.
                        mainHandler.post(playerCallback::onFailure);
                    }
                });
                SystemHelper.initAudio();
                SystemHelper.initVideo();
                LyricsHelper.getInstance().loadLyricsNewRules(context);
                // Set only after every setup call has returned, so an exception leaves it false
                // and the next init retries the whole setup.
                sdkInitialized = true;
            }

            // A new player is created on each init and stored in the field. If createPlayer
            // returns null, this method calls neither onSuccess nor onFailure, and only the error
            // lambda can report failure.
            player = FactoryMediaPlayer.getInstance().createPlayer(0, (code, msg) -> {
                onCreatePlayerError(playerCallback, code, msg);
            });
            if (player != null) {
                player.setOnErrorListener(onErrorListener);
                player.setOnPreparedListener(onPreparedListener);
                player.setOnCompletionListener(onCompletionListener);
                player.setOnVideoRunningListener(onVideoRunningListener);
                player.setOnSeekCompleteListener(onSeekCompleteListener);
                player.setOnBufferingUpdateListener(onBufferingUpdateListener);
                player.setOnInfoListener(onInfoListener);
                FactoryMediaPlayer.getInstance().initBaseGrpaic(context, TV_WINDOW_PORT_H);
                // Screen casting is only enabled outside double-screen mode
                if (FeatureFlags.config.player.doubleScreen) {
                    FactoryMediaPlayer.getInstance().stopScreenCast();
                } else {
                    FactoryMediaPlayer.getInstance().startScreenCast();
                }
                // Success is reported only after all listeners are attached and the screen-cast
                // state is set.
                playerCallback.onSuccess();
        }
        } catch (Exception e) {
            // An exception from setup or creation reports failure right away on the calling
            // thread, not through mainHandler.
            Timber.i("Og3AThunderPlayer initPlayer onError: %s", e.toString());
            playerCallback.onFailure();
        }

    }

    private void onCreatePlayerError(PlayerCallback playerCallback, int code, String msg)
    {
        Timber.i("FactoryMediaPlayer createPlayer onError: %s", msg);
        mainHandler.post(playerCallback::onFailure);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // Cleared before the SDK call, so a new source counts as unprepared even when that call
        // fails.
        prepared = false;
        dataSource = path;

        try {
            if (player != null) {
                // An absolute path to a missing file goes to onFileNotFound and never reaches the
                // SDK. URLs and relative paths pass straight through. With no player, even the
                // file check is skipped.
                if((path != null) && (path.startsWith("/")) && !new File(path).exists()) {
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
    public void setDataSource(String path, String drmInfo) {
        prepared = false;
        dataSource = path;

        try {
            if (player != null) {
                if((path != null) && (path.startsWith("/")) && !new File(path).exists()) {
                    listener.onFileNotFound(path);
                } else {
                    // Same checks as the other overload; the DRM string goes to the SDK next to
                    // the path.
                    player.setDataSource(path, drmInfo);
                }
            }
        } catch (Exception e) {
            listener.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void start() {
        try {
            if (player != null) {
                // Once onVideoRunning has set prepared, the SDK is resumed. Before that it is
                // started.
                if (prepared) {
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
    public void setSpeed(float speed) {
    }

    @Override
    public boolean pause() {
        try {
            if(!TextUtils.isEmpty(dataSource) && dataSource.startsWith("http://")) {
                return false;
            }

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
        try {
            if (player != null) {
                SystemHelper.resetAudio();
                player.reset();
                // Reapplies the last setLooping value, so it carries over to the next source. The
                // track is marked as unselected with -1.
                player.setIsLoop(looping);
                audioTrack = -1;
            }
        } catch (Exception e) {
            Timber.e("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        // Comes only from local flags, never from the SDK. It is true between onVideoRunning and
        // the next pause, completion, error or new source.
        return prepared && !paused;
    }

    @Override
    public void seekTo(long millisecond) {
        try {
            long duration = getDuration();

            if(duration > 0 && player != null) {
                // The SDK seeks by fraction of the duration: 30000 ms into a 120000 ms track
                // becomes 0.25. With a duration of 0 the seek is skipped.
                player.seek(millisecond * 1f / duration);
            }
        } catch (IllegalStateException e) {
            Timber.e("seekTo: %d", millisecond);
        }
    }

    @Override
    public void setMuted(boolean mute) {
    }

    @Override
    public void release() {
        try {
            if (player != null) {
                // Only stops playback; the player object and its listeners stay in place.
                player.stop();
            }
        } catch (IllegalStateException e) {
            Timber.e("release");
        }
    }

    @Override
    public void resetState() {
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;

        try {
            // No null check here: before init, the NullPointerException is caught and 0 is
            // returned. getDuration behaves the same way.
            position = player.getCurPosition();
        } catch (Exception e) {
            Timber.e("getCurrentPosition");
        }

        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0;

        try {
            duration = player.getDuration();
        } catch (Exception e) {
            Timber.e(e, "getDuration");
        }

        return duration;
    }

    @Override
    public long getBitrate() {
        return 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public long getBufferedBytes() {
        return 0;
    }

    @Override
    public long getDownloadSpeed() {
        return 0;
    }

    @Override
    public long getPlayedTime() {
        return 0;
    }

    @Override
    public long getFileSize() { return 0; }

    @Override
    public String getMediaInfo() {
        return "";
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            this.surface = surface;
            if (player != null) {
                if (paused) {
                    // While paused, the surface is attached during a muted resume. Playback is
                    // then paused again and the earlier volume restored.
                    int volume = player.getVolume();

                    player.setVolume(0);
                    player.resume();
                    player.setSurface(surface);
                    player.pause();
                    player.setVolume(volume);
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
            if (sh == null) {
                // A null holder detaches the surface through setSurface(null).
                setSurface(null);
            } else {
                setSurface(sh.getSurface());
            }
        } catch (Exception e) {
            listener.onError("setDisplay " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setVideoLayout(VideoLayout videoLayout) {
        if (player != null) {
            // Always uses displayRect, which is 0,0 to 1280x720 unless changed within the package;
            // the VideoLayout argument is not read.
            player.setTVWindow(this.displayRect.left, this.displayRect.top,this.displayRect.width(), this.displayRect.height(), true, 0, 0);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Sends the louder side scaled to 0 to 100: left 0.4 and right 0.8 give 80.
        int volume = leftVolume > rightVolume ? (int) (leftVolume * 100) : (int) (rightVolume * 100);

        try {
            if (player != null) {
                player.setVolume(volume);
            }

            // .ls and .mp3 sources keep their channel mode. For other sources, a silent left with
            // an audible right picks mode 2. A silent right with an audible left picks mode 1. Any
            // other mix, including both silent, picks 0.
            if(!isLsFile() && !isMp3File()) {
                if (leftVolume <= 0 && rightVolume > 0) {
                    audioChannelMode = 2;
                } else if(rightVolume <= 0 && leftVolume > 0) {
                    audioChannelMode = 1;
                } else if (audioChannelMode != 0) {
                    audioChannelMode = 0;
                }

                if (player != null) {
                    player.setAudioChannelMode(audioChannelMode);
                }
            }
        } catch (Exception e) {
            Timber.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setLooping(boolean looping) {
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
    public int getSystemVolume() {
        return SystemHelper.getVolume();
    }

    @Override
    public void setPitch(final int i, final PitchCallback pitchCallback) {
        Timber.d("setPitch %s", i);

        // A pending pitch change is disposed first, so only the latest request can reach its
        // callback.
        if (pitchSubscription != null && !pitchSubscription.isDisposed()) {
            pitchSubscription.dispose();
        }

        pitchSubscription = Observable
                .just(i)
                .subscribeOn(Schedulers.computation())
                .map(integer -> {
                    // Clamps to -12..12: a request of 15 is applied as 12, and -20 as -12.
                    if (integer < -12) {
                        integer = -12;
                    }

                    if (integer > 12) {
                        integer = 12;
                    }

                    // The pitch is set on the computation scheduler and the callback runs on the
                    // main thread. An error is only logged, so the callback is skipped.
                    SystemHelper.setPitch(integer);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        pitchCallback.onPitchSet();
                    }
                }, Timber::i);
    }

    @Override
    public void setLyricsResult(String path, LsDecryptResult lsDecryptResult) {
    }

    @Override
    public void selectAudioTrack(int track) {
        try {
            if (player != null) {
                player.selectAudioStream(track);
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
    public int getTrackCount() {
        // One more than the SDK's audio stream count. With no player or an error the count is 0,
        // so 1 is returned.
        return getAudioStreamCount() + 1;
    }

    @Override
    public int getAudioStreamCount() {
        int count = 0;

        try {
            if (player != null) {
                count = player.getAudioStreamCount();
            }
        } catch (Exception e) {
            Timber.e("getAudioTrackCount: %s", e.getLocalizedMessage());
        }

        return count;
    }

    @Override
    public String getLyrics() {
        String str;

        try {
            if(player != null) {
                // Lyric bytes are decoded as GB2312. A missing player, any exception, or empty
                // text gives an empty string rather than null.
                str = new String(player.getAudioLyrics(), Charset.forName("GB2312"));
            } else {
                str = null;
            }
        } catch (Exception e) {
            str = null;
        }
        if(!TextUtils.isEmpty(str)) {
            return str;
        }else {
            return "";
        }
    }

    private boolean isLsFile() {
        // The suffix check is case-sensitive, so ".LS" and ".MP3" do not match; a null source
        // matches neither.
        return dataSource != null && dataSource.endsWith(".ls");
    }

    private boolean isMp3File() {
        return dataSource != null && dataSource.endsWith(".mp3");
    }

    // Listeners
    private void onSeekComplete(IMediaPlayer iMediaPlayer)
    {
        // Reads the position from the player field, not from the callback argument.
        Timber.i("OnSeekComplete position:" + player.getCurPosition());
    }

    private void onPrepared(IMediaPlayer iMediaPlayer)
    {
        Timber.i("onReady");
        // Attaches the surface stored by setSurface, so a surface given before preparation still
        // takes effect.
        player.setSurface(surface);
        this.listener.onReady();
    }

    private void onVideoRunning(IMediaPlayer p1)
    {
        Timber.i("onVideoRunning");
        // Playback counts as prepared only once video is running, not at onPrepared.
        prepared = true;
        listener.onRunning();
    }

    private void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Timber.i("OnInfo what: %s", what);
        listener.onInfo(what, extra);
    }

    private void onCompletion(IMediaPlayer p1) {
        Timber.i("onCompletion ............. ");
        prepared = false;
        listener.onCompletion();
    }

    private boolean onError2(IMediaPlayer p1, int framework_err, int impl_err) {
        prepared = false;
        // Both error codes are folded into one message. prepared is cleared first, so isPlaying is
        // already false when the listener runs.
        listener.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        return true;
    }
}
