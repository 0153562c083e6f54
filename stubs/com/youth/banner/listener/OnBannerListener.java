// Stand-in for Banner 1.4 (com.youth.banner, not served by a registry): a click on a page, by its
// position in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
