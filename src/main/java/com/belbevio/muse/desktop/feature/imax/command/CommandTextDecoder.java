// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.imax.command;

public class CommandTextDecoder {
    public static int seed;
}
