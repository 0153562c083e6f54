package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The cloud login's answer for the box's ordering code: the session of a phone that logged in through it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileSessionResponse extends BaseResponse {
    @JsonProperty("session_token")
    private String sessionToken;
    @JsonProperty("paid")
    private boolean paid;

    /** Empty while no phone has logged in. */
    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isPaid() {
        return paid;
    }
}
