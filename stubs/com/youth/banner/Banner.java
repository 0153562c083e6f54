// Stand-in for Banner 1.4 (com.youth.banner, not served by a registry): a small pager in a
// FrameLayout. start() makes one page per image with the image loader, shows the first, and
// with more than one turns the pages every delay time (the page transformer runs on each turn);
// a page click reports its position; the number indicator ("2/3") sits at the chosen gravity;
// with scrolling on, left/right keys turn the pages.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Banner 1.4, which shows its pages in a ViewPager the user can swipe, this stub stacks
 * every page in the FrameLayout and shows one at a time by switching visibility, so pages never
 * slide.
 */
public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private int delayTime = BannerConfig.TIME;
    private boolean scrollable = true;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private ViewPager.PageTransformer transformer;
    private OnBannerListener listener;
    private TextView numIndicator;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % pages.size());
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime > 0 ? delayTime : BannerConfig.TIME;
        return this;
    }

    /**
     * In Banner 1.4 this flag allows or blocks swiping the pager by touch; this stub has no swipe,
     * and the flag only decides whether left and right keys turn pages in dispatchKeyEvent.
     */
    public Banner setViewPagerIsScroll(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> type) {
        try {
            transformer = type.newInstance();
        } catch (ReflectiveOperationException e) {
            transformer = null;
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The position of the page shown. */
    public int getCurrentItem() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        current = 0;
        for (int i = 0; i < images.size(); i++) {
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            final int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            page.setFocusable(true);
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            pages.add(page);
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (bannerStyle == BannerConfig.NUM_INDICATOR && pages.size() > 1) {
            numIndicator = new TextView(getContext());
            numIndicator.setTextColor(Color.WHITE);
            numIndicator.setBackgroundColor(0x66000000);
            numIndicator.setPadding(12, 4, 12, 4);
            int horizontal = indicatorGravity == BannerConfig.LEFT ? Gravity.START
                    : indicatorGravity == BannerConfig.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | horizontal);
            lp.setMargins(16, 16, 16, 16);
            addView(numIndicator, lp);
        } else {
            numIndicator = null;
        }
        updateIndicator();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        if (pages.size() > 1) {
            handler.postDelayed(turn, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }

    private void showPage(int position) {
        if (position == current || position < 0 || position >= pages.size()) {
            return;
        }
        View old = pages.get(current);
        View next = pages.get(position);
        // A ViewPager calls the page transformer on every scroll step with positions moving
        // smoothly; here it is called once per turn, with -1 for the leaving page and 0 for the
        // coming one.
        if (transformer != null) {
            transformer.transformPage(old, -1f);
            transformer.transformPage(next, 0f);
        }
        old.setVisibility(GONE);
        next.setVisibility(VISIBLE);
        current = position;
        updateIndicator();
    }

    private void updateIndicator() {
        if (numIndicator != null) {
            numIndicator.setText((current + 1) + "/" + pages.size());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (scrollable && pages.size() > 1 && event.getAction() == KeyEvent.ACTION_DOWN
                && (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            int step = key == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : pages.size() - 1;
            showPage((current + step) % pages.size());
            startAutoPlay();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
