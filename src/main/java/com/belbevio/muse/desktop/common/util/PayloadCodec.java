package com.belbevio.muse.desktop.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The "data" field of the room open/close requests: Base64 of a UTF-8 JSON text. */
public class PayloadCodec {

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
