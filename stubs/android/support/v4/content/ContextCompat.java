// Stand-in for the old support library's ContextCompat (com.android.support is not served), as
// far as ACRA 4.9.2 calls it.
package android.support.v4.content;

import android.content.Context;

import java.io.File;

public class ContextCompat {
    public static File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
