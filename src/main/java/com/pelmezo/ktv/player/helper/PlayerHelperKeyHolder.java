// Key holder read by decoder key methods.
package com.pelmezo.ktv.player.helper;

public class PlayerHelperKeyHolder {
    public static int playerHelperKey;
}
