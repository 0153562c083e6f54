// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.network.http;

public class HttpConstants {
    public static int seed;
}
