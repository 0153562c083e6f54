/*
 * Holds one source's bytes in a RandomAccessFile that grows only by appends at its end and is read
 * at any offset. Every method synchronizes on the handle, and that monitor is also how readers
 * wait: append, complete and setError wake threads blocked in awaitAvailable. complete renames the
 * file and reopens it read-only, so isCompleted just checks whether file is the final file.
 */
package com.video.cache.file;

import com.video.cache.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The cache file of one source. It fills as "<name>.download" and is renamed to its final name
 * when complete; a final file found at start is complete already.
 */
public class CacheHandle {
    private static final String TEMP_SUFFIX = ".download";

    /**
     * Names the ".download" file until complete renames it, then names completedFile.
     */
    public File file;
    private final File completedFile;
    private RandomAccessFile dataFile;
    /**
     * The last fill's failure; null while a fill runs or when none failed.
     */
    private ProxyCacheException error;

    public CacheHandle(File completedFile) throws ProxyCacheException {
        this.completedFile = completedFile;
        File dir = completedFile.getParentFile();
        // A null parent means the path has no directory part, so there is nothing to create.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new ProxyCacheException("Cache directory " + dir + " can't be created");
        }
        boolean completed = completedFile.exists();
        // "ab12.mp4" fills as "ab12.mp4.download"; a leftover ".download" is reopened with "rw"
        // and keeps its bytes, so available() starts at its length.
        this.file = completed ? completedFile : new File(completedFile.getPath() + TEMP_SUFFIX);
        try {
            this.dataFile = new RandomAccessFile(file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening cache file " + file, e);
        }
    }

    public synchronized long available() throws ProxyCacheException {
        try {
            // Appends only write at the end, so the file length is the count of cached bytes.
            return dataFile.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading length of cache file " + file, e);
        }
    }

    public synchronized boolean isCompleted() {
        return file.equals(completedFile);
    }

    /**
     * Reads up to length cached bytes at offset; -1 when offset is at or past the cached end.
     */
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            if (offset >= dataFile.length()) {
                return -1;
            }
            dataFile.seek(offset);
            // May return fewer than length bytes.
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + length + " bytes at " + offset + " from " + file, e);
        }
    }

    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        if (isCompleted()) {
            throw new ProxyCacheException("Cache file " + file + " is completed");
        }
        try {
            // Seeks to the end each time because read moves the same file pointer.
            dataFile.seek(dataFile.length());
            dataFile.write(data, 0, length);
            notifyAll();
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + length + " bytes to " + file, e);
        }
    }

    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        // The read-write file is closed before the rename and reopened read-only afterwards.
        close();
        if (!file.renameTo(completedFile)) {
            throw new ProxyCacheException("Error renaming " + file + " to " + completedFile);
        }
        file = completedFile;
        try {
            dataFile = new RandomAccessFile(file, "r");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening cache file " + file, e);
        } finally {
            // In finally, so waiters wake even if reopening fails.
            notifyAll();
        }
    }

    /**
     * Records why filling stopped (null when it starts again); waiting readers get it.
     */
    public synchronized void setError(ProxyCacheException error) {
        this.error = error;
        notifyAll();
    }

    /**
     * Waits until the cache holds end bytes or is complete; throws the fill's error.
     */
    public synchronized void awaitAvailable(long end) throws ProxyCacheException {
        try {
            // The loop re-checks after every wakeup. The error is only thrown while end is not yet
            // cached, so bytes already there are still served after a failed fill.
            while (!isCompleted() && available() < end) {
                if (error != null) {
                    throw error;
                }
                // The one-second limit makes a waiter re-check at least that often, even without a
                // notify.
                wait(1000);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interrupt into a ProxyCacheException.
            Thread.currentThread().interrupt();
            throw new ProxyCacheException("Interrupted waiting for " + file, e);
        }
    }

    public synchronized void close() {
        try {
            dataFile.close();
        } catch (IOException ignored) {
        }
    }
}
