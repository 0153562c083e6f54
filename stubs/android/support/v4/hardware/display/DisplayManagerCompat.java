// Stand-in for the old support library's DisplayManagerCompat (com.android.support is not served),
// as far as ACRA 4.9.2 calls it: the platform's DisplayManager.
package android.support.v4.hardware.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public class DisplayManagerCompat {
    private final DisplayManager manager;

    private DisplayManagerCompat(Context context) {
        manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public static DisplayManagerCompat getInstance(Context context) {
        return new DisplayManagerCompat(context);
    }

    public Display[] getDisplays() {
        return manager.getDisplays();
    }
}
