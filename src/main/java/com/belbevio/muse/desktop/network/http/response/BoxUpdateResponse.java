package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Box;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The cloud's answer to a box update: the phone-ordering code, the venue place and the box. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxUpdateResponse extends BaseResponse {
    @JsonProperty("qrcode")
    private String qrcode;
    @JsonProperty("place")
    private String place;
    @JsonProperty("box")
    private Box box;

    public String getQrcode() {
        return qrcode;
    }

    public String getPlace() {
        return place;
    }

    public Box getBox() {
        return box;
    }
}
