/*
 * Holds one Media. The no-argument constructor leaves movie null, the other stores it, and no JSON
 * property names are declared.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * Answer carrying one movie.
 */
public class LocalMovieResponse extends BaseResponse {
    private Media movie;

    public LocalMovieResponse() {
    }

    public LocalMovieResponse(Media movie) {
        this.movie = movie;
    }

    public Media getMovie() {
        return movie;
    }
}
