package com.belbevio.muse.record.model;

import android.text.TextUtils;

import com.belbevio.muse.core.model.QueueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Recordings in the order they were added.
 */
public class RecordList {
    private final List<QueueItem> items = new ArrayList<>();

    public void add(QueueItem item) {
        items.add(item);
    }

    public void remove(QueueItem item) {
        items.remove(item);
    }

    public int size() {
        return items.size();
    }

    /** The recording of that media started at that time, or null. */
    public QueueItem find(String mediaId, long time) {
        for (QueueItem item : items) {
            if (TextUtils.equals(item.mediaId, mediaId) && item.time == time) return item;
        }
        return null;
    }

    /** Null for a null id: a recording without a record id has none to match. */
    public QueueItem findByRecordId(String recordId) {
        if (recordId == null) return null;
        for (QueueItem item : items) {
            if (recordId.equals(item.recordId)) return item;
        }
        return null;
    }

    public QueueItem findById(String mediaId) {
        for (QueueItem item : items) {
            if (TextUtils.equals(item.mediaId, mediaId)) return item;
        }
        return null;
    }

    /** The one made first (smallest time), or null when empty. */
    public QueueItem getOldest() {
        QueueItem oldest = null;
        for (QueueItem item : items) {
            if (oldest == null || item.time < oldest.time) oldest = item;
        }
        return oldest;
    }

    /** The one added first, or null when empty. */
    public QueueItem getNext() {
        return items.isEmpty() ? null : items.get(0);
    }
}
