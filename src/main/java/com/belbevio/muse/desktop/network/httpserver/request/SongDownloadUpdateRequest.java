package com.belbevio.muse.desktop.network.httpserver.request;

/** Body of the local server's song-download report, parsed with Gson. */
public class SongDownloadUpdateRequest {
    /** The song (vendor song number), its download progress 0..100 and, when done, its local file. */
    public String tid;
    public int progress;
    public String path;
}
