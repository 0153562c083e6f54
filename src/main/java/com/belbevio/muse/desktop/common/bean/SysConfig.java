package com.belbevio.muse.desktop.common.bean;

/** System settings of the box as the venue's server last sent them. */
public class SysConfig {
    public boolean support_h265;
    public int video_resolution;
    public boolean user_mv;

    public boolean isUserMvEnabled() {
        return user_mv;
    }
}
