// Key holder read by decoder key methods.
package com.fasterxml.jackson.databind.exc;

public class _u6dfu6e7u6e5u6e8u6e5 {
    public static int _ۣۣۡۤ;
}
