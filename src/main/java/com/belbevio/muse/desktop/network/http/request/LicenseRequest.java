package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks the licence server for this box's licence. */
public class LicenseRequest {
    @JsonProperty("device_no")
    private final String deviceNo;

    public LicenseRequest(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
