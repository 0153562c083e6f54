// Key holder read by decoder key methods.
package com.fasterxml.jackson.core.io;

public class IoHolder {
    public static int mask;
}
