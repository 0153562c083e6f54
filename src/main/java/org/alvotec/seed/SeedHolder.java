// Key holder read by decoder key methods.
package org.alvotec.seed;

public class SeedHolder {
    public static int mask;
}
