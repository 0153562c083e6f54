// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common.bean;

public class CommonBeanConstants {
    public static int seed;
}
