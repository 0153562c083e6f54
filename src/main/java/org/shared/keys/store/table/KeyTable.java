// Key holder read by decoder key methods.
package org.shared.keys.store.table;

public class KeyTable {
    public static int baseKey;
}
