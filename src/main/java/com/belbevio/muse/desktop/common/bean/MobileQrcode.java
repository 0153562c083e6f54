package com.belbevio.muse.desktop.common.bean;

/** The code a phone scans to order songs on this box. */
public class MobileQrcode {
    public String qrcode;

    public MobileQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
