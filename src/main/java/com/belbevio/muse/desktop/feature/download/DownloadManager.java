package com.belbevio.muse.desktop.feature.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Song downloads: keeps the screens that follow them. */
public class DownloadManager {
    /** A screen that follows the song downloads. */
    public interface Listener {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
