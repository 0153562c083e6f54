package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Whether U-disks are shut out (no songs are read from them). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UDiskDisableConfigGetResponse extends BaseResponse {
    @JsonProperty("disable")
    private boolean disable;

    public boolean isDisable() {
        return disable;
    }
}
