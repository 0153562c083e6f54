package com.player.sc.misc;

/**
 * Receives the player's log lines when logging is switched on through setLog.
 */
public interface LogCallBack {
    void onLog(int level, String tag, String msg);
}
