// Key holder read by decoder key methods.
package com.liulishuo.okdownload.core.support;

public class OkDownloadMasks {
    public static int MASK;
}
