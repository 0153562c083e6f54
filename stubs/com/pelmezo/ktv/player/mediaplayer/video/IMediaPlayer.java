// Stand-in for the vendor player SDK (JNI, not served by a registry): the player interface the
// SDK's factory hands out. Seeks take a fraction of the duration; volume is 0..100; channel mode
// 0 stereo, 1 left, 2 right.
package com.pelmezo.ktv.player.mediaplayer.video;

import android.view.Surface;

public interface IMediaPlayer {
    void setDataSource(String path);

    void setDataSource(String path, String extra);

    void prepareAsync();

    void start();

    void resume();

    void pause();

    void stop();

    void reset();

    void setIsLoop(boolean loop);

    void seek(float fraction);

    long getCurPosition();

    long getDuration();

    int getVolume();

    void setVolume(int volume);

    void setSurface(Surface surface);

    void setTVWindow(int x, int y, int width, int height, boolean show, int arg1, int arg2);

    void setAudioChannelMode(int mode);

    void selectAudioStream(int index);

    int getAudioStreamCount();

    byte[] getAudioLyrics();

    void setVideoDelayTime(long delayMs);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnVideoRunningListener(OnVideoRunningListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        void onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnVideoRunningListener {
        void onVideoRunning(IMediaPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }
}
