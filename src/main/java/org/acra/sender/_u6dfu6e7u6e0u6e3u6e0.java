// Key holder read by decoder key methods.
package org.acra.sender;

public class _u6dfu6e7u6e0u6e3u6e0 {
    public static int ۥۣ۟ۢ;
}
