// Key holder read by decoder key methods.
package org.apache.log4j.jdbc;

public class _u6dfu6e5u6e8u6dfu6e6 {
    public static int _۟۟ۤۡۡ;
}
