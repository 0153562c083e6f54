// Key holder read by decoder key methods.
package org.bouncycastle.cert.crmf;

public class CrmfKeys {
    public static int key;
}
