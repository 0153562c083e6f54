package com.belbevio.muse.desktop.common.bean;

import java.util.List;

/**
 * A play-control class: the songs carrying any of its tags are played with its light scene.
 */
public class PlayCtrlItem {
    private int id;
    private String name;
    private List<String> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }
}
