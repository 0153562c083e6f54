package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The licence server's answer: on success the licence code and its end (ms since the epoch). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LicenseResponse extends BaseResponse {
    @JsonProperty("license_code")
    private String licenseCode;
    @JsonProperty("expire_time")
    private long expireTime;

    public String getLicenseCode() {
        return licenseCode;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
