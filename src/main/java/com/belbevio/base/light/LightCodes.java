package com.belbevio.base.light;

/**
 * Light codes of the room's light controller.
 */
public class LightCodes {
    /** The controller numbers its light scenes as the play-control classes are numbered. */
    public static int toLightCode(int playCtrlId) {
        return playCtrlId;
    }
}
