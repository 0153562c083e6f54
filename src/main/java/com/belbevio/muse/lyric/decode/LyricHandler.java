package com.belbevio.muse.lyric.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The lyric view's render queue on its own thread. */
public class LyricHandler extends Handler {
    public LyricHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void removePending(int what) {
        removeMessages(what);
    }

    public void send(Message message) {
        sendMessage(message);
    }
}
