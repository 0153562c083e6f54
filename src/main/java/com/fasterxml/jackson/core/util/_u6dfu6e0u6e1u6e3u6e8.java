// Key holder read by decoder key methods.
package com.fasterxml.jackson.core.util;

public class _u6dfu6e0u6e1u6e3u6e8 {
    public static int _ۧۢۨۧ;
}
