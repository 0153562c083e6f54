// Stand-in for the vendor player SDK (JNI, not served by a registry): the video-on-demand callback.
package com.pelmezo.ktv.player.mediaplayer.callback;

import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

public interface VodCallback {
    void onAction(VodRequestAction action);

    void onActionComplete(VodReponseAction action);

    void onStartUpComplete(VodListener listener);
}
