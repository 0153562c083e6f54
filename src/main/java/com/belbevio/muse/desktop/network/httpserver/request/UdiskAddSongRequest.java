package com.belbevio.muse.desktop.network.httpserver.request;

import java.util.List;

/** U-disk add-song progress: success 1 done, 0 running, -1 failed; code and args name the message. */
public class UdiskAddSongRequest {
    public int success;
    public int code;
    public List<String> args;
}
