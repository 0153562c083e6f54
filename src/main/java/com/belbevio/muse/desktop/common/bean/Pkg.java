/*
 * Describes one package of an upgrade by its download URL, MD5 checksum, version name, version
 * code and size. The no-argument constructor leaves these at null and zero.
 */
package com.belbevio.muse.desktop.common.bean;

/** One downloadable package of an upgrade. */
public class Pkg {
    public String url;
    public String md5;
    public String versionName;
    public int versionCode;
    public long size;

    public Pkg() {
    }

    public Pkg(String url, String md5, String versionName, int versionCode, long size) {
        this.url = url;
        this.md5 = md5;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.size = size;
    }
}
