package com.belbevio.muse.desktop.db.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A banner of the skin the cloud offers for the home page: its image file (in the cloud's image
 * store and, once downloaded, in files/banner/), the file's md5, and what a click does by its
 * type: "link" opens the module href names, "qrcode" shows a code to scan, "web" opens href.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinBanner {
    public static final String TYPE_LINK = "link";
    public static final String TYPE_QRCODE = "qrcode";
    public static final String TYPE_WEB = "web";

    public String _id;
    public String image;
    public String md5;
    public String type;
    public String href;
    public String qrcode;
    public String desc;

    public boolean isLink() {
        return TYPE_LINK.equals(type);
    }

    public boolean isQrcode() {
        return TYPE_QRCODE.equals(type);
    }

    public boolean isWeb() {
        return TYPE_WEB.equals(type);
    }
}
