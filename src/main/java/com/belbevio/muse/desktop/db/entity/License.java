package com.belbevio.muse.desktop.db.entity;

/**
 * The box's licence as the licence server answered: valid only when the server granted it and it
 * has not expired. A refused or failed check gives an invalid licence with the reason.
 */
public class License {
    private final boolean granted;
    private final String code;
    private final long expireTime;
    private final String message;

    public License(boolean granted, String code, long expireTime, String message) {
        this.granted = granted;
        this.code = code;
        this.expireTime = expireTime;
        this.message = message;
    }

    public static License refused(String message) {
        return new License(false, "", 0, message);
    }

    public boolean isValid() {
        return granted && expireTime > System.currentTimeMillis();
    }

    public String getCode() {
        return code;
    }

    /** End of the licence, ms since the epoch. */
    public long getExpireTime() {
        return expireTime;
    }

    public String getMessage() {
        return message;
    }
}
