/*
 * Implements both the engine listener and the player callback, so one instance receives everything
 * an engine reports. Each event is appended as a short text line, letting tests compare a whole
 * sequence with a single list equality.
 */
package com.belbevio.muse.desktop.feature.player;

import com.belbevio.muse.desktop.feature.be.player.PlayerCallback;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;

import java.util.ArrayList;
import java.util.List;

/** Records what a player engine reports, one line per event. */
public class EventLog implements BasePlayer.Listener, PlayerCallback {
    public final List<String> events = new ArrayList<>();

    @Override public void onSuccess() { events.add("success"); }
    @Override public void onFailure() { events.add("failure"); }
    @Override public void onReady() { events.add("ready"); }
    @Override public void onRunning() { events.add("running"); }
    /**
     * Only the what code is kept, so "info 3" in the tests matches any extra value.
     */
    @Override public void onInfo(int what, int extra) { events.add("info " + what); }
    @Override public void onCompletion() { events.add("completion"); }
    @Override public void onError(String msg) { events.add("error " + msg); }
    @Override public void onFileNotFound(String path) { events.add("notFound " + path); }
    @Override public void onVideoSizeChanged(int w, int h) { events.add("size " + w + "x" + h); }
}
