/*
 * Shows one row per banner, marked when visible, and lets a click flip that banner's visible flag
 * in place. The confirm button is always shown; it closes the dialog and passes the same list to
 * the save listener.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.banner;

import android.app.Activity;

import com.belbevio.muse.desktop.component.SettingsViewModel;
import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/** The home banners: a click turns one on or off; confirm saves the choice and closes. */
public class BannerDialog extends ChoiceDialog {
    public interface OnSaveListener {
        void onSave(List<SettingsViewModel.Banner> banners);
    }

    private List<SettingsViewModel.Banner> banners = new ArrayList<>();
    private OnSaveListener listener;

    public BannerDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_banner);
        setConfirm(v -> {
            dismiss();
            if (listener != null) {
                listener.onSave(banners);
            }
        });
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public void setBanners(List<SettingsViewModel.Banner> banners) {
        // The list is kept by reference, so the flags toggled by clicks are set on the caller's
        // Banner objects.
        this.banners = banners;
        clearRows();
        // An empty list gets a non-clickable placeholder row, and confirm then saves the empty
        // list.
        if (banners.isEmpty()) {
            addRow(getContext().getString(R.string.setting_banner_none), false, null);
        }
        for (SettingsViewModel.Banner banner : banners) {
            addRow(banner.key, banner.visible, v -> {
                banner.visible = !banner.visible;
                v.setSelected(banner.visible);
            });
        }
    }
}
