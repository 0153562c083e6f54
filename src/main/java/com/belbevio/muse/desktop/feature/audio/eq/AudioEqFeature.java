package com.belbevio.muse.desktop.feature.audio.eq;

/**
 * Audio equalizer feature of the object graph, handed to the settings and the player presenter.
 */
public class AudioEqFeature {
    /** The bands of the box's EQ and the boost range of each (dB). */
    public static final int BANDS = 5, MIN_BOOST = -12, MAX_BOOST = 12;
    /** The preset types: "0" flat (the default), "8" the user's own boosts. */
    public static final String PRESET_DEFAULT = "0", PRESET_CUSTOM = "8";

    /** Hears the DSP's answer (off the main thread). */
    public interface Callback {
        void onSuccess(String type);

        void onFailure();
    }

    private static final int[] CUSTOM = new int[BANDS];
    private String preset = PRESET_DEFAULT;

    /** The boosts of a preset type; for the custom type, those set last. */
    public static int[] getPresetBoosts(String type) {
        synchronized (CUSTOM) {
            return PRESET_CUSTOM.equals(type) ? CUSTOM.clone() : new int[BANDS];
        }
    }

    /** Sets one band of the custom boosts; the callback hears the custom type, or a failure for a band or boost out of range. */
    public void setBoost(int index, int boost, Callback callback) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            if (index < 0 || index >= BANDS || boost < MIN_BOOST || boost > MAX_BOOST) {
                callback.onFailure();
                return;
            }
            synchronized (CUSTOM) {
                CUSTOM[index] = boost;
            }
            callback.onSuccess(PRESET_CUSTOM);
        });
    }

    /** The preset in use from now on. */
    public synchronized void setPreset(String type) {
        preset = type;
    }

    public synchronized String getPreset() {
        return preset;
    }

    /** Applies a preset; the callback hears its type, or a failure for an unknown one. */
    public void applyPreset(String type, Callback callback) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            if (!PRESET_DEFAULT.equals(type) && !PRESET_CUSTOM.equals(type)) {
                callback.onFailure();
                return;
            }
            setPreset(type);
            callback.onSuccess(type);
        });
    }
}
