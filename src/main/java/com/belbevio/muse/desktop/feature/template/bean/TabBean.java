package com.belbevio.muse.desktop.feature.template.bean;

/** One tab of the main screen's tab bar: its key (a TabType id) and shown name. */
public class TabBean {
    private final String key;
    private final String name;

    public TabBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
