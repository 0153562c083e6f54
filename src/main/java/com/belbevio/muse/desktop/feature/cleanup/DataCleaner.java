package com.belbevio.muse.desktop.feature.cleanup;

/** Clearing of the app's data (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class DataCleaner {
    /** The app's records kept outside its data folder (on the shared storage): reports and device state. */
    static final String[] OWN_DIRS = {"muse/op", "muse/device"};

    /** Deletes the app's records outside its data folder (the system clears the data folder itself). */
    public void clear() {
        for (String dir : OWN_DIRS) {
            delete(new java.io.File(android.os.Environment.getExternalStorageDirectory(), dir));
        }
    }

    private static void delete(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
