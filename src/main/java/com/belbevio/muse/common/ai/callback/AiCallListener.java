/*
 * Receives the actions a voice request is turned into, each as its own callback; playback, volume,
 * microphone, tone and navigation actions take no data, while song and singer actions carry names
 * as strings.
 */
package com.belbevio.muse.common.ai.callback;

/**
 * The app side of the voice actions: one call per action, then onActionDone.
 */
public interface AiCallListener {
    void onOriginal();

    void onAccompany();

    void onScore(boolean on);

    void onMute(boolean mute);

    void onApplause();

    void onCheer();

    void onTopSong(String song);

    void onDeleteSong(String song);

    void onSelectedList();

    void onToneUp();

    void onToneDown();

    void onToneReset();

    void onExit();

    void onBack();

    void onHomePage();

    void onNextSong();

    void onReplay();

    void onPlay();

    void onPause();

    void onVolumeUp();

    void onVolumeDown();

    void onMicVolumeUp();

    void onMicVolumeDown();

    void onSearchSinger(String singer);

    void onOrderSong(String song, String singer);

    void onActionDone();
}
