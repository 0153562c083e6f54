// Key holder read by decoder key methods.
package com.fasterxml.jackson.core.sym;

public class _u6dfu6e6u6e2u6dfu6e5 {
    public static int ۥۦۣۢ;
}
