// Stand-in for the vendor player SDK (JNI, not served by a registry): a video-on-demand request.
package com.pelmezo.ktv.player.vod;

public class VodRequestAction {
}
