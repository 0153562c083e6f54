// Key holder read by decoder key methods.
package com.cimov;

public class CimovKeyHolder {
    public static int cimovKey;
    public static int key;
}
