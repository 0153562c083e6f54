// Stand-in for the vendor player SDK (JNI, not served by a registry): the SDK's start-up and
// player factory. initPlayer reports completion on the main thread; createPlayer hands out a
// StubMediaPlayer, or reports an error when the SDK was never started. No key is checked here.
package com.pelmezo.ktv.player.mediaplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelmezo.ktv.player.mediaplayer.callback.InitPlayerCallback;
import com.pelmezo.ktv.player.mediaplayer.callback.VodCallback;

public class FactoryMediaPlayer {
    private static final FactoryMediaPlayer INSTANCE = new FactoryMediaPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean screenCast;
    private StubMediaPlayer lastPlayer;

    public interface OnCreateErrorListener {
        void onError(int code, String msg);
    }

    public static FactoryMediaPlayer getInstance() {
        return INSTANCE;
    }

    public void initPlayer(Context context, int mode, String appKey, VodCallback vodCallback,
                           InitPlayerCallback callback) {
        initialized = true;
        mainHandler.post(callback::onComplete);
    }

    public IMediaPlayer createPlayer(int type, OnCreateErrorListener errorListener) {
        if (!initialized) {
            errorListener.onError(-1, "sdk not initialized");
            return null;
        }
        lastPlayer = new StubMediaPlayer();
        return lastPlayer;
    }

    public void initBaseGrpaic(Context context, int height) {
    }

    public void startScreenCast() {
        screenCast = true;
    }

    public void stopScreenCast() {
        screenCast = false;
    }

    public boolean isScreenCast() {
        return screenCast;
    }

    public StubMediaPlayer getLastPlayer() {
        return lastPlayer;
    }
}
