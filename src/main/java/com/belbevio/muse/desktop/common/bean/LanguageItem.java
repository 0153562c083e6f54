package com.belbevio.muse.desktop.common.bean;

/** A UI language the user can pick: its code (e.g. "zh_CN") and its shown name. */
public class LanguageItem {
    private String code;
    private String name;

    public LanguageItem() {
    }

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
