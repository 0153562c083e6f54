package com.belbevio.muse.desktop.network.httpserver.request;

/** Body of a local-server report, parsed with Gson; no field of it is read yet. */
public class MarqueeUpdateRequest {
}
