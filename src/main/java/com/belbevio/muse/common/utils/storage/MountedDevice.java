/*
 * Holds a volume's name, path and kind, fixed at construction, plus a selection flag that callers
 * toggle; readability and free and total space are read from the file system on each call.
 */
package com.belbevio.muse.common.utils.storage;

import java.io.File;
import java.util.Locale;

/**
 * A mounted storage volume other than the internal storage: a U-disk or a built-in hard disk.
 */
public class MountedDevice {
    public enum Type {
        USB, HARD_DISK
    }

    private final String name;
    private final String path;
    private final Type type;
    private boolean selected;

    public MountedDevice(String name, String path, Type type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Type getType() {
        return type;
    }

    /**
     * A device can be used when its folder can be listed.
     */
    public boolean isSupported() {
        File dir = new File(path);
        return dir.isDirectory() && dir.canRead();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAvailableSize() {
        // Usable space is what this app can write, which can be less than the volume's free space.
        return formatSize(new File(path).getUsableSpace());
    }

    public String getTotalSize() {
        return formatSize(new File(path).getTotalSpace());
    }

    private static String formatSize(long bytes) {
        // Binary gigabytes with one decimal: 1610612736 bytes gives "1.5G"; Locale.US keeps the
        // dot as separator.
        return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024f * 1024f));
    }

    @Override
    public String toString() {
        return name + "=" + path;
    }
}
