package com.pelmezo.miaimedia.utils;

/**
 * The Retrofit service every HttpDownloadHelper creates next to its own one.
 */
public interface CommonHttpService {
}
