package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A login's answer: on failure errdetail says more than errmsg. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse extends BaseResponse {
    @JsonProperty("errdetail")
    private String errdetail;

    public String getErrdetail() {
        return errdetail;
    }
}
