package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

/**
 * An operation QR shown over the video: a background image at (bg_posx, bg_posy) drawn at scale,
 * a QR code of qr_width pixels at (qr_posx, qr_posy) relative to the background, shown for
 * showTime seconds.
 */
public class OperateCodeBean {
    private String bg_url;
    private int bg_posx;
    private int bg_posy;
    private String qr_url;
    private int qr_width;
    private int qr_posx;
    private int qr_posy;
    private int showTime;
    public float scale = 1f;

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public int getBg_posx() {
        return bg_posx;
    }

    public int getBg_posy() {
        return bg_posy;
    }

    public void setBgPosition(int x, int y) {
        bg_posx = x;
        bg_posy = y;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public int getQr_width() {
        return qr_width;
    }

    public void setQr_width(int qr_width) {
        this.qr_width = qr_width;
    }

    public int getQr_posx() {
        return qr_posx;
    }

    public int getQr_posy() {
        return qr_posy;
    }

    public void setQrPosition(int x, int y) {
        qr_posx = x;
        qr_posy = y;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
