package com.belbevio.muse.desktop.feature.capability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import com.belbevio.muse.desktop.common.FeatureFlags;

/**
 * What this box can do, read from the device once in init(), plus the launch flag: the launcher
 * tells the app that it runs with a second screen.
 */
public class CapabilityFeature {
    /** Devices whose music stream has at most this many steps count as limited audio. */
    static final int LIMITED_VOLUME_STEPS = 15;
    private static volatile boolean recordDisabled;

    private final Context context;
    private boolean launchFlag;
    private boolean limitedAudio;

    public CapabilityFeature(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLaunchFlag(boolean launchFlag) {
        this.launchFlag = launchFlag;
    }

    public void init() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        limitedAudio = am != null && am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) <= LIMITED_VOLUME_STEPS;
        recordDisabled = !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** Recording (and scoring) needs a microphone. */
    public static boolean isRecordDisabled() {
        return recordDisabled;
    }

    /** More than one player is built in; the media player is always there. */
    public boolean supportChangePlayerType() {
        return true;
    }

    public boolean supportDoubleScreen() {
        return launchFlag;
    }

    /** Pitch change needs PlaybackParams (API 23). */
    public boolean supportPitch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Audio sync needs AudioTrack timestamps (API 19). */
    public boolean supportAudioSync() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean supportAi() {
        return FeatureFlags.AiEngineConfig.isMiAi() || FeatureFlags.AiEngineConfig.isIFlyAi();
    }

    public boolean isLimitedAudio() {
        return limitedAudio;
    }
}
