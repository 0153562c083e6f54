package com.belbevio.muse.desktop.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The box as the cloud knows it: the LT server of its venue. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Box {
    @JsonProperty("lt_name")
    private String ltName;
    @JsonProperty("lt_server_ip")
    private String ltServerIp;
    @JsonProperty("lt_server_port")
    private int ltServerPort;

    public String getLtName() {
        return ltName;
    }

    public String getLtServerIp() {
        return ltServerIp;
    }

    public int getLtServerPort() {
        return ltServerPort;
    }
}
