package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * The module list Glide's annotation processor writes for an app: here the one library module in
 * the tree, the OkHttp integration
 * {@link com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule}. Glide finds this class
 * by name when it is first used.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule okHttpModule =
            new com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        okHttpModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
