// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.be.player.g;

public class ConstantHolderB {
    public static int value;
}
