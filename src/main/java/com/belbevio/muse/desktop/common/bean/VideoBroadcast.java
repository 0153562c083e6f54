package com.belbevio.muse.desktop.common.bean;

/** A video broadcast source the box can show: its name and stream address (e.g. a udp:// multicast). */
public class VideoBroadcast {
    private String id;
    private String name;
    private String url;

    public VideoBroadcast(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
