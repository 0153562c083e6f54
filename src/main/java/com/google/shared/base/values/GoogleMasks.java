// Key holder read by decoder key methods.
package com.google.shared.base.values;

public class GoogleMasks {
    public static int MASK;
}
