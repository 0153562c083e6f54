// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common.configuration;

public class ConfigConstants {
    public static int MASK;
}
