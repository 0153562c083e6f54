// Key holder read by decoder key methods.
package com.fasterxml.jackson.core.io;

public class _u6dfu6e7u6dfu6e4u6e7 {
    public static int _ۡۥۣۡ;
}
