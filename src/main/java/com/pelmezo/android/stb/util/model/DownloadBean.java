package com.pelmezo.android.stb.util.model;

/** Where a downloaded song goes: its name and folder. */
public class DownloadBean {
    public String songName;
    public String downloadDir;
}
