/*
 * Makes Glide load GlideUrl models into InputStreams through OkHttp once this library module is
 * registered.
 */
package com.bumptech.glide.integration.okhttp3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Registers {@link OkHttpUrlLoader} for {@link GlideUrl} models.
 */
public final class OkHttpLibraryGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Unlike append, replace drops any loaders already registered for GlideUrl to InputStream,
        // so the loaders from this factory handle those loads, using the shared lazily built
        // OkHttpClient.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
