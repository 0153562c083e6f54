// Stand-in for Banner 1.4 (com.youth.banner, not served by a registry): how a banner page's view
// is made and filled with one image (the image is whatever the caller put in the banner's list).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
