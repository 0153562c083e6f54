/*
 * Jackson fills the error fields shared by every answer, skipping unknown properties.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Every server answer: errcode 0 is success, else errmsg (and its arguments) say why. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {
    @JsonProperty("errcode")
    private int errcode;
    @JsonProperty("errmsg")
    private String errmsg;
    @JsonProperty("errmsg_args")
    private List<String> errmsgArgs;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<String> getErrmsgArgs() {
        return errmsgArgs;
    }

    /**
     * An answer with no errcode still counts as OK, because the int field defaults to 0.
     */
    public boolean isOK() {
        return errcode == 0;
    }
}
