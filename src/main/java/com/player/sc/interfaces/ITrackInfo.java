package com.player.sc.interfaces;

/**
 * One track of the loaded media.
 */
public interface ITrackInfo {
    int getTrackType();
}
