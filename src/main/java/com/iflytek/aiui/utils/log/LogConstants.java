// Key holder read by decoder key methods.
package com.iflytek.aiui.utils.log;

public class LogConstants {
    public static int value;
}
