// Key holder read by decoder key methods.
package org.apache.log4j;

public class _u6e3u6e8u6dfu6e8 {
    public static int _۟ۧۥۥۥ;
}
