package com.belbevio.muse.desktop.ui.ott.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The home banner's page animation on a watch: the coming page fades and grows in, the leaving one fades out. */
public class OttBannerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
