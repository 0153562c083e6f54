package com.belbevio.muse.desktop.feature.song;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/** The song library on the box: where downloaded songs are kept. */
public class SongFeature {
    private static final SongFeature INSTANCE = new SongFeature();
    private Context context;

    public static SongFeature getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        File dir = getSongDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            timber.log.Timber.w("cannot create %s", dir);
        }
    }

    /** Loads images (the logo, skin previews, covers) into views. */
    public RequestManager getImageLoader() {
        return Glide.with(context);
    }

    public File getSongDir() {
        return new File(context.getFilesDir(), "songs");
    }
}
