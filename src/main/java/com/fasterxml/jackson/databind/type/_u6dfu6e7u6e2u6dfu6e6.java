// Key holder read by decoder key methods.
package com.fasterxml.jackson.databind.type;

public class _u6dfu6e7u6e2u6dfu6e6 {
    public static int _ۣ۟۟ۡۦ;
}
