package com.belbevio.muse.desktop.feature.system;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

/** System functions of the box that need its privileges (the app is installed as a system app). */
public final class SystemHelper {
    private static Context context;
    private static volatile String orientation = DisplayRotationController.LANDSCAPE;

    private SystemHelper() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        refresh();
    }

    /** Reads again what may have changed behind the app's back (the screen's orientation). */
    public static void refresh() {
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? DisplayRotationController.PORTRAIT : DisplayRotationController.LANDSCAPE;
        }
    }

    public static String getScreenOrientation() {
        return orientation;
    }

    /** Needs SET_TIME, which a system app holds. */
    public static void setSystemTime(Context ctx, long millis) {
        try {
            ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).setTime(millis);
        } catch (SecurityException e) {
            timber.log.Timber.e(e, "setSystemTime");
        }
    }

    /** Installed by the user, not with the system image (nor as an update of a system app). */
    public static boolean isUserApp(ApplicationInfo info) {
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0;
    }

    public static boolean isSystemApp(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    // The box's audio path (players' key shift) and video layer, used by the Thunder players.
    private static volatile int pitch;
    private static volatile boolean audioReady;
    private static volatile boolean videoReady;

    /** Sets up audio and video for the player. */
    public static void init() {
        initAudio();
        initVideo();
    }

    public static void initAudio() {
        pitch = 0;
        audioReady = true;
    }

    public static void initVideo() {
        videoReady = true;
    }

    /** Back to the original key. */
    public static void resetAudio() {
        pitch = 0;
    }

    /** Key shift in semitones, -12..12. */
    public static void setPitch(int semitones) {
        pitch = semitones;
    }

    public static int getPitch() {
        return pitch;
    }

    /** The music volume of the box. */
    public static int getVolume() {
        if (context == null) {
            return 0;
        }
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }
}
