/*
 * Holds the fields of one operation record as boxed types, so each field stays null until its
 * setter runs. Each setter takes a primitive and boxes it.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * The data of one operation record, written as JSON; fields left unset are left out.
 */
public class OpData {
    /**
     * The boxed types let a writer tell an unset field from a real zero or false.
     */
    private Long appStartTime;
    private Long duration;
    private Long timestamp;
    private Boolean isFirstClick;
    private Integer skinType;
    private String skinName;
    private Integer dialogSt;
    private String src;

    public void setAppStartTIme(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIsFirstClick(boolean isFirstClick) {
        this.isFirstClick = isFirstClick;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setDialogSt(int dialogSt) {
        this.dialogSt = dialogSt;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
