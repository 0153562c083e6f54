/*
 * Lists skin packages as grid cells, each with an avatar, a name and a status button, and routes
 * taps to an OnSkinActionListener. setSkinPackages replaces the adapter's list with a Gson copy.
 * markSelected flags the entry whose id matches the given package and copies that package's paths,
 * checksum and layout flags onto it. onBindViewHolder turns the selected flag into a "using" or a
 * "change now" button. Avatar taps ask for a preview, and status taps ask to apply, but only for a
 * package that is not already selected.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.skin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevio.muse.common.utils.ViewUtils;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

public class SkinPackageAdapter extends RecyclerView.Adapter<SkinPackageAdapter.SkinPackageViewHolder> {
    /**
     * Starts empty so getItemCount and markSelected work before any data arrives.
     */
    private List<SkinPackage> skinPackages = new ArrayList<>();
    private Gson gson = new Gson();
    private SongFeature skinManager;

    private OnSkinActionListener listener;

    public SkinPackageAdapter() {
        skinManager = SongFeature.getInstance();
    }

    public void setSkinPackages(List<SkinPackage> skinPackages) {
        // Copies and redraws on every call, with no sameness check. The JSON round trip gives the
        // adapter its own objects, which markSelected then changes without touching the caller's
        // list.
        String json = gson.toJson(skinPackages);
        this.skinPackages = gson.fromJson(json, new TypeToken<List<SkinPackage>>() {
        }.getType());
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the argument is null. Matching is by id, so the adapter's own copy is
     * updated rather than the object passed in, and every other entry is cleared. Example: ids [a,
     * b, c] with argument b end as [false, true, false].
     */
    public void markSelected(SkinPackage skinPackage) {
        if (skinPackage != null && skinPackages != null) {
            for (int i = 0; i < skinPackages.size(); i++) {
                SkinPackage s = skinPackages.get(i);
                if (skinPackage.getId().equals(s.getId())) {
                    s.setUserSelected(true);
                    s.setDirPath(skinPackage.getDirPath());
                    s.setSkinPath(skinPackage.getSkinPath());
                    s.setMd5(skinPackage.getMd5());
                    s.isTradition = skinPackage.isTradition;
                    s.isTabsTradition = skinPackage.isTabsTradition;
                } else {
                    s.setUserSelected(false);
                }
                skinPackages.set(i, s);
            }
            notifyDataSetChanged();
        }
    }

    public void setListener(OnSkinActionListener listener) {
        this.listener = listener;
    }

    @Override
    public SkinPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinPackageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.skin_package_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SkinPackageViewHolder holder, int position) {
        holder.skinPackage = skinPackages.get(position);

        holder.nameView.setText(holder.skinPackage.getName());
        holder.nameView.applySkin();
        holder.tipView.applySkin();

        // The avatar is loaded through SongFeature's image loader on every bind, so a recycled
        // cell shows its new package's image.
        skinManager.getImageLoader().load(holder.skinPackage.getAvatarUrl()).into(holder.avatarView);

        // 状态
        if (holder.skinPackage.isUserSelected()) {
            // Both branches set text, background and skin color key, so a recycled cell never
            // keeps the other state's look.
            holder.statusView.setText(R.string.skin_current_using);
            holder.statusView.setBackgroundResource(R.drawable.bg_button_using);
            holder.statusView.setSkinColorType("color1");
        } else {
            holder.statusView.setText(R.string.skin_change_now);
            holder.statusView.setBackgroundResource(R.drawable.ott_bg_back_button);
            holder.statusView.setSkinColorType("color3");
        }
    }

    @Override
    public int getItemCount() {
        return skinPackages == null ? 0 : skinPackages.size();
    }

    class SkinPackageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind and read by the click handlers, so a tap acts on the package currently
         * shown.
         */
        private SkinPackage skinPackage;

        private ImageView avatarView;
        private MuseTextView nameView;
        private MuseTextView tipView;
        private MuseTextView statusView;

        SkinPackageViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.image_avatar);
            nameView = itemView.findViewById(R.id.text_name);
            tipView = itemView.findViewById(R.id.text_tip);
            statusView = itemView.findViewById(R.id.text_status);

            ViewUtils.bindClick(avatarView, this::onAvatarClick);
            ViewUtils.bindClick(statusView, this::onStatusClick);
        }

        private void onAvatarClick() {
            if (listener != null) {
                listener.onPreview(skinPackage);
            }
        }

        private void onStatusClick() {
            // 已经选择了该皮肤就点击无效
            if (listener != null && !skinPackage.isUserSelected()) {
                listener.onApply(skinPackage);
            }
        }
    }

    public interface OnSkinActionListener {
        void onApply(SkinPackage skinPackage);

        void onPreview(SkinPackage skinPackage);
    }
}
