/*
 * Jackson fills the token and errdetail, skipping unknown properties; a field the answer lacks
 * stays null, while errmsg comes from BaseResponse.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A token for uploading one file to the file store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UptokenResponse extends BaseResponse {
    @JsonProperty("uptoken")
    private String uptoken;
    @JsonProperty("errdetail")
    private String errdetail;

    public String getUptoken() {
        return uptoken;
    }

    public String getErrdetail() {
        return errdetail;
    }
}
