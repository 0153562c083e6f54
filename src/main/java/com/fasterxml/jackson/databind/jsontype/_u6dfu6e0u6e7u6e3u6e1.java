// Key holder read by decoder key methods.
package com.fasterxml.jackson.databind.jsontype;

public class _u6dfu6e0u6e7u6e3u6e1 {
    public static int _ۧۨۥۢ;
}
