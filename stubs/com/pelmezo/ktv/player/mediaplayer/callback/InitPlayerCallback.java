// Stand-in for the vendor player SDK (JNI, not served by a registry): the SDK start-up callback.
package com.pelmezo.ktv.player.mediaplayer.callback;

public interface InitPlayerCallback {
    void onComplete();

    void reInitComplete();

    void onError(int errorType, int what, String msg);
}
