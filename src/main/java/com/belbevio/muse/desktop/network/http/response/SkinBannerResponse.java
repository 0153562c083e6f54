/*
 * Jackson maps the "list" array to SkinBanner entities, skipping unknown properties; getList
 * returns null when the answer carries no list.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The cloud's banners for a skin group and tag. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinBannerResponse extends BaseResponse {
    @JsonProperty("list")
    private List<SkinBanner> list;

    public List<SkinBanner> getList() {
        return list;
    }
}
