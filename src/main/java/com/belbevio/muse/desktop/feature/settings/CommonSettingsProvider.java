package com.belbevio.muse.desktop.feature.settings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Key handling that the settings decide: blocked keys are swallowed, and while a settings screen
 * intercepts (e.g. to learn a remote's keys) no key goes further.
 */
public class CommonSettingsProvider {
    private static final Set<Integer> BLOCKED = new CopyOnWriteArraySet<>();
    private volatile boolean intercepting;

    public static void blockKey(int keyCode) {
        BLOCKED.add(keyCode);
    }

    public static void unblockKey(int keyCode) {
        BLOCKED.remove(keyCode);
    }

    public void setIntercepting(boolean intercepting) {
        this.intercepting = intercepting;
    }

    public boolean isIntercepting() {
        return intercepting;
    }

    /** True when the key is blocked, so nothing else may handle it. */
    public boolean onKeyDown(int keyCode) {
        return BLOCKED.contains(keyCode);
    }
}
