package com.belbevio.muse.desktop.feature.mls;

/** The outcome of pinging the music server. */
public interface PingListener {
    /** The cloud refused the box update: its error code and message. */
    void onResult(boolean done, int errcode, String message);

    /** The server answered. */
    void onResult(boolean done);
}
