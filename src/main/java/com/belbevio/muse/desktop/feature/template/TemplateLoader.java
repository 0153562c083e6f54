package com.belbevio.muse.desktop.feature.template;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Loads the home page template's images (a field of the home pager that OttHomePagerInjector
 * fills): a banner page shows a template drawable (an int) or a downloaded file (its path).
 */
public class TemplateLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path instanceof String) {
            Glide.with(context).load(new File((String) path)).into(imageView);
        }
    }
}
