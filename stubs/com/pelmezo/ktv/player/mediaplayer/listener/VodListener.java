// Stand-in for the vendor player SDK (JNI, not served by a registry): the handle the SDK gives
// back once its video-on-demand part has started.
package com.pelmezo.ktv.player.mediaplayer.listener;

public interface VodListener {
}
