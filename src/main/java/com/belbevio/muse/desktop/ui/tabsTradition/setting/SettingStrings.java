// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tabsTradition.setting;

public class SettingStrings {
    public static int key;
}
