/*
 * Declares the contract for a media player. A caller sets a data source, prepares the player, then
 * starts, pauses, seeks and finally releases it; the player also exposes track lists, audio delay
 * and channel, an equalizer, subtitle surfaces and a decryption key. Several methods take or
 * return org.videolan.libvlc types, so any implementation depends on that library. Events reach
 * callers through the nested listener interfaces, and each callback receives the player that
 * raised it.
 */
package com.player.sc.interfaces;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.player.sc.misc.LogCallBack;
import com.player.sc.misc.ScTimedText;
import com.player.sc.mulitwindow.MulitDisplay;
import com.player.sc.vlc.Equalizer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public interface IMediaPlayer {
    boolean AddSlave(int type, String uri, boolean select);

    long getAudioDelay();

    int getAudioSessionId();

    int getAudioTrack();

    int getCurrentAudioChannel();

    IMedia.AudioTrack getCurrentAudioTrack();

    long getCurrentPosition();

    IMedia.SubtitleTrack getCurrentSpuTrack();

    IMedia.VideoTrack getCurrentVideoTrack();

    String getDataSource();

    long getDuration();

    IMediaTrackInfo[] getMediaInfo();

    int getSpuTrack();

    ITrackInfo[] getTrackInfo();

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    boolean isPlaying();

    void pause();

    /**
     * prepare can throw IOException, while prepareAsync declares no checked exception.
     */
    void prepare() throws IOException;

    void prepareAsync();

    void release();

    void reset();

    void seekTo(long position);

    void selectTrack(ITrackInfo track);

    boolean setAudioChannel(AudioOutputChannelType channelType);

    void setAudioDelay(long delay);

    void setAudioDigitalOutputEnabled(boolean enabled, boolean passThrough);

    void setAudioStreamType(int streamType);

    /**
     * Five overloads accept the source as a Uri with optional headers, a custom IMediaDataSource,
     * a FileDescriptor or a path; only the IMediaDataSource form declares no IOException.
     */
    void setDataSource(Context context, Uri uri) throws IOException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setDataSource(IMediaDataSource dataSource);

    void setDataSource(FileDescriptor fd) throws IOException;

    void setDataSource(String path) throws IOException;

    void setDecryptKey(byte[] key);

    void setDisplay(SurfaceHolder holder);

    /**
     * Takes two SurfaceViews, one for video and one for subtitles, whereas setDisplay and
     * setSubtitleDisplay each take a single SurfaceHolder.
     */
    void setDisplayWithSubtile(SurfaceView videoView, SurfaceView subtitleView);

    boolean setEqualizer(Equalizer equalizer);

    void setLog(LogCallBack callback, Boolean enabled, Boolean verbose);

    void setLooping(boolean looping);

    void setMulitDisplay(MulitDisplay display);

    void setNoAudio(boolean noAudio);

    void setNoVideo(boolean noVideo);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnStartPlayListener(OnStartPlayListener listener);

    void setOnTimeChangeListener(OnTimeChangeListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    int setPitchShift(float pitch);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSubtitleDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setVideoScale(MediaPlayer.ScaleType scaleType);

    void setVideoSize(int width, int height);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    void stop();

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer player, ScTimedText text);
    }

    interface OnInfoListener {
        /**
         * OnInfoListener has no matching setter in this interface.
         */
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }

    interface OnTimeChangeListener {
        /**
         * The time arrives as an int, while getCurrentPosition and getDuration return long.
         */
        boolean onTimeChange(IMediaPlayer player, int time);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnStartPlayListener {
        void onStartPlay(IMediaPlayer player);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    /**
     * Integer codes for the slave kind, Audio 1 and Subtitle 0, matching the plain int that
     * AddSlave takes as its type.
     */
    class SlaveType {
        public static final int Audio = 1;
        public static final int Subtitle = 0;
    }

    enum AudioOutputChannelType {
        AUDIO_CHANNEL_STEREO(1),
        AUDIO_CHANNEL_RSTEREO(2),
        AUDIO_CHANNEL_LEFT(3),
        AUDIO_CHANNEL_RIGHT(4),
        AUDIO_CHANNEL_DOLBYS(5);

        /**
         * A fixed code per constant, separate from the ordinal: AUDIO_CHANNEL_LEFT has ordinal 2
         * but value 3, so reordering the constants changes ordinal() but not value.
         */
        public final int value;

        AudioOutputChannelType(int value) {
            this.value = value;
        }
    }
}
