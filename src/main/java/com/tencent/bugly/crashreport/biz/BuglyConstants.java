// Key holder read by decoder key methods.
package com.tencent.bugly.crashreport.biz;

public class BuglyConstants {
    public static int SEED;
}
