// Key holder read by decoder key methods.
package com.iflytek.aiui.data.audio.recorder;

public class _u6dfu6e1u6e3u6e6u6e6 {
    public static int ۥ۟ۤ۟;
}
