package com.belbevio.muse.desktop.feature.message;

/**
 * Passes the music server's messages on to the one listener set; after stop() nothing more is
 * passed until a listener is set again.
 */
public class MessageChannel {
    public interface Listener {
        void onMessage(String message);

        /** The server started over: what was said before no longer holds. */
        void onReset();
    }

    private volatile Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void send(String message) {
        Listener l = listener;
        if (l != null) {
            l.onMessage(message);
        }
    }

    public void reset() {
        Listener l = listener;
        if (l != null) {
            l.onReset();
        }
    }

    public void stop() {
        listener = null;
    }
}
