package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The shared record: its id and the QR code address that opens it on a phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateSongRecordResponse extends BaseResponse {
    @JsonProperty("device_record_id")
    private String deviceRecordId;
    @JsonProperty("qrcode")
    private String qrcode;
    @JsonProperty("errdetail")
    private String errdetail;

    public String getDeviceRecordId() {
        return deviceRecordId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getErrdetail() {
        return errdetail;
    }
}
