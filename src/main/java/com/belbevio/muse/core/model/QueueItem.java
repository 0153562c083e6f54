package com.belbevio.muse.core.model;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * A queued item (e.g. a singing recording) that the media sources keep in their lists: a Media
 * named after the song, with the time it was made.
 */
public class QueueItem extends Media {
    public String name;
    public long time;
    /** A singing recording: its record id on the cloud and what the cloud said of it. */
    public String recordId;
    public String recordInfo;
    /** The recorded file, its converted copy and the file id it was uploaded under. */
    public String recordPath;
    public String convertedPath;
    public String fileId;

    public QueueItem(String name, String singer, long time) {
        this.name = name;
        this.mediaName = name;
        this.singer = singer;
        this.time = time;
    }

    public String getFilePath() {
        return recordPath;
    }

    /** The same recording: same media id and start time. */
    public boolean isSameTask(QueueItem other) {
        return other != null && isSame(other) && time == other.time;
    }
}
