// Key holder read by decoder key methods.
package org.alvilin.codec;

public class _u6dfu6e6u6e7u6e4u6e3 {
    public static int _۟ۦۦۨ;
}
