/*
 * Wraps a non-cancelable BaseDialog that shows skin packages in a two-row horizontal grid, with an
 * empty-state view and a preview image. setListener connects the adapter's callbacks. A preview
 * loads the package avatar into the preview image, shows it and reports visibility true, and an
 * apply forwards the package as selected. Tapping the preview hides it again and reports false.
 * updateSelection marks the applied package in the adapter and reapplies the title skin.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

public class SkinPackageDialog {
    private Context context;

    private BaseDialog dialog;

    private MuseTextView titleView;
    private View emptyView;
    private RecyclerView listView;
    private ImageView collapseButton;
    private SkinPackageAdapter adapter;
    private SongFeature skinManager;

    private OnSkinPackageDialogListener listener;

    public SkinPackageDialog(Context context) {
        this.context = context;

        dialog = createDialog();

        skinManager = SongFeature.getInstance();
    }

    /**
     * Sets both the dialog's listener and the adapter's callbacks; until this runs, the adapter's
     * listener is null, so preview and apply taps do nothing.
     */
    public void setListener(OnSkinPackageDialogListener listener) {
        this.listener = listener;

        adapter.setListener(new SkinPackageAdapter.OnSkinActionListener() {
            @Override
            public void onPreview(SkinPackage skinPackage) {
                // Every preview reuses the same image view, so loading a new avatar replaces the
                // previous preview.
                skinManager.getImageLoader().load(skinPackage.getAvatarUrl()).into(collapseButton);
                collapseButton.setVisibility(View.VISIBLE);

                if (SkinPackageDialog.this.listener != null) {
                    SkinPackageDialog.this.listener.onVisibilityChanged(true);
                }
            }

            @Override
            public void onApply(SkinPackage skinPackage) {
                listener.onSkinSelected(skinPackage);
            }
        });
    }

    public void show(List<SkinPackage> skinPackages) {
        // An empty list still shows the dialog, with the empty view visible next to the empty
        // grid.
        if (skinPackages.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setSkinPackages(skinPackages);
        listView.setVisibility(View.VISIBLE);

        dialog.show();
    }

    public void updateSelection(SkinPackage skinPackage) {
        if (adapter != null) {
            adapter.markSelected(skinPackage);
        }
        titleView.applySkin();
    }

    private BaseDialog createDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.skin_package_dialog, null);

        View closeButton = contentView.findViewById(R.id.image_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onCloseClick);
        }

        titleView = contentView.findViewById(R.id.text_title);
        emptyView = contentView.findViewById(R.id.list_empty);

        collapseButton = contentView.findViewById(R.id.image_pre);
        collapseButton.setOnClickListener(this::onCollapseClick);

        // list
        listView = contentView.findViewById(R.id.list);
        GridLayoutManager layout = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        listView.setLayoutManager(layout);
        adapter = new SkinPackageAdapter();
        listView.setAdapter(adapter);

        BaseDialog dialog = new BaseDialog(context);
        // Not cancelable, so the back key does not close it; in this class only the close image
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    /**
     * Hides the tapped preview view and tells the listener it is gone, undoing what onPreview did.
     */
    private void onCollapseClick(View v) {
        v.setVisibility(View.GONE);

        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    public interface OnSkinPackageDialogListener {
        void onSkinSelected(SkinPackage skinPackage);

        void onVisibilityChanged(boolean isShow);
    }
}
