// Key holder read by decoder key methods.
package org.apache.log4j.lf5.viewer;

public class _u6e4u6e3u6e2u6e6 {
    public static int _۟۟۠ۨۤ;
}
