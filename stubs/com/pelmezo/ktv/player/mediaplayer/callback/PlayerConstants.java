// Stand-in for the vendor player SDK's PlayerConstants: only the static int a decoder key method
// (ui/ott/age/TextDecoder) reads.
package com.pelmezo.ktv.player.mediaplayer.callback;

public final class PlayerConstants {
    public static int seed;

    private PlayerConstants() {
    }
}
