package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The song database's sync state: songs listed and songs already synced. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbSyncInfoResponse extends BaseResponse {
    @JsonProperty("song_count")
    private int songCount;
    @JsonProperty("synced_count")
    private int syncedCount;

    public int getSongCount() {
        return songCount;
    }

    public int getSyncedCount() {
        return syncedCount;
    }
}
