package com.pelmezo.android.stb.util.concurrent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per string key: callers of the same key run one after the other, callers of different
 * keys do not wait for each other. A key's lock is dropped when its last user unlocks.
 */
public class StringLock {
    private final Map<String, Entry> locks = new HashMap<>();

    private static class Entry {
        final ReentrantLock lock = new ReentrantLock();
        int users;
    }

    public void lock(String key) {
        Entry entry;
        synchronized (locks) {
            entry = locks.get(key);
            if (entry == null) {
                entry = new Entry();
                locks.put(key, entry);
            }
            entry.users++;
        }
        entry.lock.lock();
    }

    public void unlock(String key) {
        synchronized (locks) {
            Entry entry = locks.get(key);
            if (entry == null) {
                throw new IllegalMonitorStateException("not locked: " + key);
            }
            entry.lock.unlock();
            if (--entry.users == 0) {
                locks.remove(key);
            }
        }
    }
}
