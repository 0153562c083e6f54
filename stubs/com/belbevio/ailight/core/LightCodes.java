// Stand-in for the AI light controller (a room device reached over the vendor's link): it keeps the
// light codes the device reported and its state, mode and level; rebinding succeeds once the
// device has been bound (ready).
package com.belbevio.ailight.core;

import java.util.ArrayList;
import java.util.List;

public class LightCodes {
    private static final LightCodes INSTANCE = new LightCodes();

    private final List<String> codes = new ArrayList<>();
    private boolean ready;
    private int state, mode, level;

    public static LightCodes getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getCodes() {
        return new ArrayList<>(codes);
    }

    /** What the device reported: its codes and its state. */
    public synchronized void report(List<String> newCodes, int state, int mode, int level) {
        codes.clear();
        codes.addAll(newCodes);
        this.state = state;
        this.mode = mode;
        this.level = level;
        ready = true;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized int getMode() {
        return mode;
    }

    public synchronized int getLevel() {
        return level;
    }

    /** Binds the device again; false while it was never reached. */
    public synchronized boolean rebind() {
        return ready;
    }
}
