// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common.view;

public class ReportKeys {
    public static int keySeed;
}
