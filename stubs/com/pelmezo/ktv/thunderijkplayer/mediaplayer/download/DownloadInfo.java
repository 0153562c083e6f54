// Stand-in for the vendor player SDK's answer to a song URL request: code 0 with the URL, or a
// negative code with a message.
package com.pelmezo.ktv.thunderijkplayer.mediaplayer.download;

public class DownloadInfo {
    public int code;
    public String msg;
    private final String url;

    public DownloadInfo(int code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "DownloadInfo{code=" + code + ", msg='" + msg + "', url='" + url + "'}";
    }
}
