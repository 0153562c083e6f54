/*
 * Shows a web page in one reused full-screen dialog, titled with the description of the skin
 * banner whose id matches. The dialog and its views are built on the first open() and kept. Later
 * calls only retitle it, load the new URL and show it again.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

/** Opens a web banner's page in a popup, titled with the banner's description. */
public class InfoPopupManager {
    private final Context context;
    private final BannerRepository bannerRepository;
    private BaseDialog dialog;
    private TextView titleView;
    private WebView webView;

    public InfoPopupManager(Context context, BannerRepository bannerRepository) {
        this.context = context;
        this.bannerRepository = bannerRepository;
    }

    public void open(String id, String url) {
        // titleView and webView are set together with dialog, so once dialog is non-null they are
        // too.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.ott_popup_info, null);
            titleView = view.findViewById(R.id.text_title);
            webView = view.findViewById(R.id.web_view);
            // The lambda reads the dialog field at click time, by which point it has been assigned
            // below.
            view.findViewById(R.id.image_close).setOnClickListener(v -> dialog.dismiss());
            dialog = new BaseDialog(context);
            dialog.setContentView(view);
        }
        titleView.setText(titleOf(id));
        webView.loadUrl(url);
        dialog.show();
    }

    private String titleOf(String id) {
        List<SkinBanner> banners = bannerRepository.getSkinBanners();
        // A null id, a null banner list or no banner with that id all give an empty title. With
        // duplicate ids, the first match wins.
        if (banners != null && id != null) {
            for (SkinBanner banner : banners) {
                if (id.equals(banner._id)) {
                    return banner.desc;
                }
            }
        }
        return "";
    }
}
