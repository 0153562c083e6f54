package com.player.sc.interfaces;

/**
 * Description of one stream of the loaded media.
 */
public interface IMediaTrackInfo {
}
