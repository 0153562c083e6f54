// Key holder read by decoder key methods.
package com.fasterxml.jackson.core.type;

public class _u6dfu6e5u6e5u6e1u6e5 {
    public static int _ۢ۠۠ۢ;
}
