// Key holder read by decoder key methods.
package com.google.support.data;

public class DataConstants {
    public static int value;
}
