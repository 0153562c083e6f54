/*
 * Four play types, each pairing a numeric code with a label string resource. Lombok generates the
 * constructor and a getter for code only.
 */
package com.belbevio.muse.desktop.feature.pubplay;

import com.origjoy.local.ktv.R;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum PlayType {
    PUB_PLAY_HOT(0, R.string.pub_play_type_hot),
    PUB_PLAY_FAVORITE(1, R.string.pub_play_type_favorite),
    PUB_PLAY_CUSTOM(2, R.string.pub_play_type_custom),
    PUB_PLAY_HD(3, R.string.pub_play_type_hd);

    @Getter
    private int code;

    private int labelResId;
}
