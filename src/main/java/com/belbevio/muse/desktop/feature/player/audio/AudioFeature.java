/*
 * Handles the box's sound through the system AudioManager, working on the music stream. The static
 * fields set the volume range the app offers. The special key saves the volume and drops it to the
 * minimum while held, then restores it on release. onResume and onPause take and give up audio
 * focus, and onPause also undoes a held key.
 */
package com.belbevio.muse.desktop.feature.player.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * The box's sound: the volume ranges offered, audio focus while the app is in front, and the
 * model-specific special key (held down, it takes the music down to the lowest volume, for a call
 * or an announcement).
 */
public class AudioFeature {
    public static int maxMusicVolume = 30;
    public static int minMusicVolume = 0;
    public static int maxMicVolume = 30;
    public static int minMicVolume = 0;

    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * -1 means the key is not held. Otherwise it holds the volume to restore when the key is
     * released.
     */
    private int volumeBeforeKey = -1;

    public AudioFeature(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void onSpecialKeyDown() {
        // Key repeats while held do not overwrite the saved volume with the lowered one.
        if (volumeBeforeKey < 0) {
            volumeBeforeKey = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, minMusicVolume, 0);
        }
    }

    public void onSpecialKeyUp() {
        if (volumeBeforeKey >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeKey, 0);
            volumeBeforeKey = -1;
        }
    }

    /** Moves the music volume by step within the range offered. */
    public void stepMusicVolume(int step) {
        // The top of the range is the lower of the app's maximum and the stream's own. For
        // example, with a stream maximum of 15, a volume of 14 stepped by +3 gives 17, which is
        // capped to 15. A volume of 2 stepped by -5 gives -3, which becomes 0.
        int max = Math.min(maxMusicVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(minMusicVolume, Math.min(max, volume)), 0);
    }

    public void setMusicMuted(boolean mute) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    public void onResume() {
        if (Build.VERSION.SDK_INT >= 26) {
            // One request is kept and reused, so the abandon call in onPause matches the request
            // made here.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA).build()).build();
            }
            audioManager.requestAudioFocus(focusRequest);
        }
    }

    public void onPause() {
        // Restores the saved volume if the app leaves while the key is still held.
        onSpecialKeyUp();
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
    }
}
