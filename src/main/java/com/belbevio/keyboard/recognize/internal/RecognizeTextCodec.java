// Key holder read by decoder key methods.
package com.belbevio.keyboard.recognize.internal;

public class RecognizeTextCodec {
    public static int salt;
}
