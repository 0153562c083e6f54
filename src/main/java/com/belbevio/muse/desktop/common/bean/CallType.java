package com.belbevio.muse.desktop.common.bean;

/** A room service the guests can call (water, waiter, ...): its name, icon and whether a call is on. */
public class CallType {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CALLING = 1;

    private String type;
    private String serviceName;
    private int image;
    private int status;

    public CallType(String type, String serviceName, int image, int status) {
        this.type = type;
        this.serviceName = serviceName;
        this.image = image;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** The icon (a drawable resource). */
    public int getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCalling() {
        return status == STATUS_CALLING;
    }
}
