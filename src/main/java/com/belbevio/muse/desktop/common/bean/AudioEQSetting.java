package com.belbevio.muse.desktop.common.bean;

/** The stored audio EQ: its preset type ("0" default, "8" custom) and the boost of each band. */
public class AudioEQSetting {
    private String type;
    private int[] boosts;

    public AudioEQSetting(String type, int[] boosts) {
        this.type = type;
        this.boosts = boosts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int[] getBoosts() {
        return boosts;
    }

    public void setBoostByIndex(int index, int boost) {
        boosts[index] = boost;
    }
}
