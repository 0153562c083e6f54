package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The song database's version: when it was last synced (epoch ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDbVersionResponse extends BaseResponse {
    @JsonProperty("last_sync_date")
    private long lastSyncDate;

    public long getLastSyncDate() {
        return lastSyncDate;
    }
}
