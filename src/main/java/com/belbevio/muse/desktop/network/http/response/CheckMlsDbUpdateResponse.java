package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cloud's answer: the song database version (vc) the box should have.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckMlsDbUpdateResponse extends BaseResponse {
    @JsonProperty("vc")
    private int vc;

    public int getVc() {
        return vc;
    }
}
