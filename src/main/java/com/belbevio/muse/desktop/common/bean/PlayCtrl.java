package com.belbevio.muse.desktop.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The venue's play-control classes.
 */
public class PlayCtrl {
    private List<PlayCtrlItem> items = new ArrayList<>();

    /** The first class sharing a tag with the song, or null. */
    public PlayCtrlItem getPlayCtrlItemByTags(List<String> tags) {
        if (tags == null || items == null) {
            return null;
        }
        for (PlayCtrlItem item : items) {
            if (item.getTags() != null) {
                for (String tag : tags) {
                    if (item.getTags().contains(tag)) return item;
                }
            }
        }
        return null;
    }
}
