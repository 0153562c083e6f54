// Key holder read by decoder key methods.
package com.github.hiteshsondhi88.libffmpeg;

public class LibConstants {
    public static int value;
}
