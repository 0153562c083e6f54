package com.belbevio.muse.ifly.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A recognised voice command: its action and the slots (e.g. song, singer) that came with it.
 */
public class AiuiAnswer {
    private String action = "";
    private final Map<String, String> slots = new HashMap<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action == null ? "" : action;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(action);
    }

    /** The slot's value, or "" when the command has none. */
    public String getSlot(String name) {
        String value = slots.get(name);
        return value == null ? "" : value;
    }

    public void putSlot(String name, String value) {
        slots.put(name, value);
    }
}
