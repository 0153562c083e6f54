package com.belbevio.agent.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes key presses from the box's remote agents to the app; released when the app ends. */
public final class KeyAgent {
    public interface KeyListener {
        void onKey(int keyCode);
    }

    private static final KeyAgent INSTANCE = new KeyAgent();
    private final List<KeyListener> listeners = new CopyOnWriteArrayList<>();

    public static KeyAgent getInstance() {
        return INSTANCE;
    }

    public void addListener(KeyListener listener) {
        listeners.add(listener);
    }

    public void dispatch(int keyCode) {
        for (KeyListener listener : listeners) {
            listener.onKey(keyCode);
        }
    }

    public void release() {
        listeners.clear();
    }
}
