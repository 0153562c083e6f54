package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the cloud which song database version (vc) this box should have.
 */
public class CheckMlsDbUpdateRequest {
    @JsonProperty("channel")
    private final String channel;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("device_id")
    private final String deviceId;

    public CheckMlsDbUpdateRequest(String channel, String type, String deviceId) {
        this.channel = channel;
        this.type = type;
        this.deviceId = deviceId;
    }
}
