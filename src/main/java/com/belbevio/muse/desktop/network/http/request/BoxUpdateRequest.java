package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The box tells the cloud who it is: device number, MAC and serial. */
public class BoxUpdateRequest {
    @JsonProperty("device_no")
    private final String deviceNo;
    @JsonProperty("mac")
    private final String mac;
    @JsonProperty("serial")
    private final String serial;

    public BoxUpdateRequest(String deviceNo, String mac, String serial) {
        this.deviceNo = deviceNo;
        this.mac = mac;
        this.serial = serial;
    }
}
