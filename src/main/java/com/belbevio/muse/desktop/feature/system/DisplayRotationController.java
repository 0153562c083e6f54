package com.belbevio.muse.desktop.feature.system;

/** Screen rotation of the box. */
public class DisplayRotationController {
    public static final String PORTRAIT = "portrait", LANDSCAPE = "landscape";

    public static final String SEASCAPE = "seascape", UPSIDEDOWN = "upsidedown";
    /** The rotation names by Surface.ROTATION_0/90/180/270. */
    private static final String[] NAMES = {LANDSCAPE, PORTRAIT, SEASCAPE, UPSIDEDOWN};

    /** Hears the box's rotation (off the main thread). */
    public interface Listener {
        void onRotationSelected(String rotation);

        void onRotationFailed();
    }

    /** Hears whether a rotation was stored (off the main thread). */
    public interface Callback {
        void onRotationApplied();

        void onRotationError();
    }

    private SystemFeature systemFeature;

    public DisplayRotationController() {
    }

    public DisplayRotationController(SystemFeature systemFeature) {
        this.systemFeature = systemFeature;
    }

    /** Whether the box keeps a rotation: the listener hears the one it has, or a failure. */
    public void checkRotation(Listener listener) {
        queryRotation(listener);
    }

    public void queryRotation(Listener listener) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            int rotation = systemFeature.getUserRotation();
            if (rotation >= 0 && rotation < NAMES.length) {
                listener.onRotationSelected(NAMES[rotation]);
            } else {
                listener.onRotationFailed();
            }
        });
    }

    /** Stores one of landscape, portrait, seascape, upsidedown; it applies after a reboot. */
    public void setRotation(String rotation, Callback callback) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            int index = java.util.Arrays.asList(NAMES).indexOf(rotation);
            if (index >= 0 && systemFeature.setUserRotation(index)) {
                callback.onRotationApplied();
            } else {
                callback.onRotationError();
            }
        });
    }

    /** True for a portrait screen, which shows the app through the rotated (shadow) layout. */
    public static boolean fromOrientation(String orientation) {
        return PORTRAIT.equalsIgnoreCase(orientation);
    }
}
