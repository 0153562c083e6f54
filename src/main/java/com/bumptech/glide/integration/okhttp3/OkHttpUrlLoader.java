package com.bumptech.glide.integration.okhttp3;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Fetches an {@link java.io.InputStream} using the okhttp library.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory a;

    public OkHttpUrlLoader(Call.Factory client) {
        this.a = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Every load gets a new fetcher, and all of them share this loader's Call.Factory.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(a, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted, so this loader never declines a model.
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class a_2 implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile Call.Factory a;
        private final Call.Factory b;

        // Lazily creates one OkHttpClient shared by all factories built without a client.
        private static Call.Factory b() {
            // Double-checked locking. Because a is volatile, a thread that sees it non-null also
            // sees a fully built client, and the second check stops two threads from each creating
            // one.
            if (a == null) {
                synchronized (a_2.class) {
                    if (a == null) {
                        a = new OkHttpClient();
                    }
                }
            }
            return a;
        }

        public a_2() {
            // Without an argument, the factory uses the shared client; pass a client to use a
            // different one.
            this(b());
        }
        public a_2(Call.Factory client) {
            this.b = client;
        }
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(b);
        }

        @Override
        public void teardown() {
        }
    }
}
