package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The operation records gathered in the report file, one "type|resKey|json" line each.
 */
public class OpReportRequest {
    @JsonProperty("content")
    private final String content;

    public OpReportRequest(String content) {
        this.content = content;
    }
}
