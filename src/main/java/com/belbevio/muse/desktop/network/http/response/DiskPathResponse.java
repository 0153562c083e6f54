/*
 * Jackson maps the "paths" array; unknown properties are skipped, and getPaths returns null when
 * the answer has none.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The folders the songs are kept in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiskPathResponse extends BaseResponse {
    @JsonProperty("paths")
    private List<String> paths;

    public List<String> getPaths() {
        return paths;
    }
}
