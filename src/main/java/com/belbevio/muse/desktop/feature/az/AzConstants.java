// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.az;

public class AzConstants {
    public static int CONST_D;
}
