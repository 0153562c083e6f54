package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The automatic song removal: on or off, the disk usage (0..1) above which songs are removed, the
 * usage now, and whether the download list may be cleared by hand.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigSongRemoveResponse extends BaseResponse {
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("threshold")
    private float threshold;
    @JsonProperty("disk_usage")
    private float diskUsage;
    @JsonProperty("clear_download")
    private boolean clearDownload;

    public boolean isEnable() {
        return enable;
    }

    public float getThreshold() {
        return threshold;
    }

    public float getDiskUsage() {
        return diskUsage;
    }

    public boolean isClearDownload() {
        return clearDownload;
    }
}
