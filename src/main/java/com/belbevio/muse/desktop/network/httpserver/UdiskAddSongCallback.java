/*
 * Narrows HttpEventListener to the U-disk add-song report: subclasses implement only onEvent, and
 * onUdiskAddSong passes each request to it unchanged.
 */
package com.belbevio.muse.desktop.network.httpserver;

import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;

/** Hears only the U-disk add-song progress reports. */
public abstract class UdiskAddSongCallback implements HttpEventListener {

    public abstract void onEvent(UdiskAddSongRequest response);

    @Override
    public void onUdiskAddSong(UdiskAddSongRequest request) {
        onEvent(request);
    }
}
