// Key holder read by decoder key methods.
package org.bouncycastle.cert.crmf;

public class _u6dfu6e7u6e4u6e6u6e6 {
    public static int _ۣۢۢ۟;
}
