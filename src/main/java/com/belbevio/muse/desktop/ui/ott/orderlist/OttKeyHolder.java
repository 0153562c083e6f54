// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.orderlist;

public class OttKeyHolder {
    public static int ottKey;
}
