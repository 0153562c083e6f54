package com.belbevio.muse.desktop.feature.template.bean;

/** A UI template the box holds: its name and the folder of its skin file. */
public class Template {
    private final String name;
    private final String path;

    public Template(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
