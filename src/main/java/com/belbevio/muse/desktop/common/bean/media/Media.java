package com.belbevio.muse.desktop.common.bean.media;

import android.text.TextUtils;

/**
 * One playable item of the song lists. A media "in the cloud" is known to the box but has no local
 * file yet; path is the local file (or stream address) once there is one.
 */
public class Media {
    public String mediaId;
    /** The song number the song vendor knows it by. */
    public String tid;
    protected String mediaName;
    protected String singer;
    protected String path;
    protected boolean inCloud;
    protected boolean userOrdered;

    public Media() {
    }

    public Media(String mediaId, String mediaName, String path) {
        this.mediaId = mediaId;
        this.mediaName = mediaName;
        this.path = path;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isInCloud() {
        return inCloud;
    }

    public void setInCloud(boolean inCloud) {
        this.inCloud = inCloud;
    }

    /** Ordered by a guest, as opposed to public (background) play. */
    public boolean isUserOrdered() {
        return userOrdered;
    }

    public void setUserOrdered(boolean userOrdered) {
        this.userOrdered = userOrdered;
    }

    /** The same song: equal media ids. */
    public boolean isSame(Media other) {
        return other != null && TextUtils.equals(mediaId, other.mediaId);
    }
}
