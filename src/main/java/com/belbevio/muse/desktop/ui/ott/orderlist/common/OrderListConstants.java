// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.orderlist.common;

public class OrderListConstants {
    public static int seed;
}
