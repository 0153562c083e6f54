package com.player.sc.mulitwindow;

/**
 * The secondary displays a player mirrors its video to.
 */
public class MulitDisplay {
}
