// Key holder read by decoder key methods.
package com.belbevio.keyboard.recognize;

public class RecognizeTextDecoder {
    public static int seed;
}
