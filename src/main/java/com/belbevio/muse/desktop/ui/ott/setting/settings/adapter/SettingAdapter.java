/*
 * Displays a list of SettingItem rows in a RecyclerView, inflating every row from the layout id
 * given to the constructor and spacing rows by a fixed vertical margin. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindItem, and ViewHolder.bind maps each field of a
 * SettingItem onto the row's child views. setItems replaces the whole list, while updateItem swaps
 * in one item matched by id and refreshes just that row. Because holders are recycled, bind sets
 * the visibility of every optional view on each call, so no row keeps parts shown for a previous
 * item.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.common.utils.TintUtils;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.view.button.OttTextButton;
import com.player.sc.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.jakewharton.rxbinding3.view.RxView;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to setItems is kept as is, so updateItem's set writes into the caller's
     * list.
     */
    private List<SettingItem> items = new ArrayList<>();
    private final int layoutId;
    /**
     * Applied as both the top and bottom margin of each visible row, and dropped to zero for
     * hidden rows.
     */
    private int itemMargin;

    public SettingAdapter(int layoutId,int itemMargin) {
        this.layoutId = layoutId;
        this.itemMargin = itemMargin;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(v,itemMargin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SettingItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first item whose id equals the given item's id and notifies only that position.
     * A null item is ignored without any notification.
     */
    public void updateItem(SettingItem item) {
        if (item == null) {
            return;
        }

        // pos counts up in step with the loop, so when the loop breaks it holds the index of the
        // match.
        int pos = 0;
        for (SettingItem i : items) {
            if (item.getId() == i.getId()) {
                items.set(pos, item);
                break;
            }

            pos++;
        }

        notifyItemChanged(pos);
    }

    /**
     * Looks up the row's child views once per inflated row so that every later bind can update
     * them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final int margin;
        private final ImageView icon;
        private final MuseTextView text;
        private final OttTextButton button;

        private final MuseTextView endText;
        private final MuseTextView endTip;
        /**
         * The end text's gravity as inflated, kept so that bind can restore it for an item that
         * does not ask for END after the holder has shown one that did.
         */
        private final int endTextGravity;

        private final View redDot;

        private final SwitchCompat switcher;

        private final View divider;

        private final MuseTextView tipText;

        public ViewHolder(View itemView, int margin) {
            super(itemView);

            this.margin = margin;

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            itemView.setLayoutParams(params);

            icon = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);

            tipText = itemView.findViewById(com.origjoy.local.ktv.R.id.text_tip);

            button = itemView.findViewById(com.origjoy.local.ktv.R.id.button);
            redDot = itemView.findViewById(com.origjoy.local.ktv.R.id.red_dot);
            switcher = itemView.findViewById(com.origjoy.local.ktv.R.id.switcher);
            divider = itemView.findViewById(com.origjoy.local.ktv.R.id.divider);

            endText = itemView.findViewById(com.origjoy.local.ktv.R.id.text_end);
            endTextGravity = endText.getGravity();
            endTip = itemView.findViewById(com.origjoy.local.ktv.R.id.text_end_tip);
        }

        public void bind(SettingItem item) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            // A hidden row is set GONE and collapsed to height 0 with no margins, so it takes no
            // space in the list. A visible row is either 72dp tall or wraps its content with 4dp
            // of top and bottom padding. For example, with margin m, a visible tall row occupies
            // 72dp plus 2m.
            if (item.isVisible()) {
                itemView.setVisibility(View.VISIBLE);

                if(!item.isTall()){
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setPadding(0, DisplayUtils.dp2px(itemView.getContext(), 4), 0, DisplayUtils.dp2px(itemView.getContext(), 4));
                }else{
                    params.height = DisplayUtils.dp2px(itemView.getContext(), 72);
                }

                params.topMargin = margin;
                params.bottomMargin = margin;
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.topMargin = 0;
                params.bottomMargin = 0;
            }

            // The edited params are set back on the view so the height and margin changes take
            // effect on recycled rows as well.
            itemView.setLayoutParams(params);

            //icon
            if (item.getIconRes() > 0) {
                icon.setImageResource(item.getIconRes());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            //text
            if (item.getTextSize() > 0) {
                text.setTextSize(item.getTextSize());
            }

            // A non-empty text string wins. Otherwise a positive id is shown as a string resource,
            // so an item's id serves both as its title and as the key updateItem matches on.
            if (!TextUtils.isEmpty(item.getText())) {
                text.clearTextRes();
                text.setText(item.getText());
                text.setVisibility(View.VISIBLE);
            } else if (item.getId() > 0) {
                text.clearTextRes();
                text.setTextRes(item.getId());
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }

            //tip text
            if (AppConfig.hideTips) {
                tipText.setVisibility(View.GONE);
            } else if (item.getTipRes() > 0) {
                tipText.clearTextRes();
                if (!TextUtils.isEmpty(item.getTipText())) {
                    tipText.setTextRes(item.getTipRes(), new Object[]{item.getTipText()});
                } else {
                    tipText.setTextRes(item.getTipRes());
                }

                if (item.getTipTextSize() > 0) {
                    tipText.setTextSize(item.getTipTextSize());
                }

                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }

            //button
            if (item.getButtonTextRes() > 0) {
                button.reset();
                button.setVisibility(View.VISIBLE);
                button.setText(item.getButtonTextRes());

                if (item.getClickListener() != null) {
                    // Debounced items route clicks through RxView with throttleFirst, so only the
                    // first click in each 2000 ms window reaches the item's listener. For example,
                    // clicks at 0, 500 and 2100 ms deliver the first and third. Errors and
                    // completion are ignored.
                    if (item.isDebounced()) {
                        RxView.clicks(button)
                                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(Object item1) {
                                        handleClick((Unit) item1);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    public void handleClick(Unit event){
                                        item.getClickListener().onClick(button);
                                    }
                                });
                    } else {
                        button.setOnClickListener(item.getClickListener());
                    }
                }

                // Wrap-content items size the button to its text; all others fix its width at
                // 130dp.
                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) button.getLayoutParams();

                if (item.isButtonWrap()) {
                    p.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    p.width = DisplayUtils.dp2px(itemView.getContext(), 130);
                    button.setLayoutParams(p);
                }
            } else {
                button.setVisibility(View.GONE);
            }

            //red dot
            redDot.setVisibility(item.isRedDotVisible() ? View.VISIBLE : View.GONE);

            //switcher
            if (item.isSwitchVisible()) {
                switcher.setVisibility(View.VISIBLE);

                // The old listener is removed before setChecked, so restoring this item's state on
                // a recycled row does not fire the previous item's listener.
                switcher.setOnCheckedChangeListener(null);
                switcher.setChecked(item.isChecked());
                int color = AppConfig.theme.colors.getColorAccent();
                // A zero accent colour means no tint is applied, and the switch keeps its current
                // look.
                if(0 != color){
                    TintUtils.tintSwitch(switcher, color);
                }

                if (item.getCheckedListener() != null) {
                    // The new state is written back into the item before the item's own listener
                    // runs, so a later rebind shows what the user chose.
                    switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        item.setChecked(isChecked);
                        item.getCheckedListener().onCheckedChanged(buttonView, isChecked);
                    });
                }
            } else {
                switcher.setVisibility(View.GONE);
            }

            //divider
            if (item.isDividerVisible()) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            //end text
            if (!TextUtils.isEmpty(item.getEndText())) {
                endText.setText(item.getEndText());

                if (item.getEndTextSize() > 0) {
                    endText.setTextSize(item.getEndTextSize());
                }
                if(item.isEndGravityRight()){
                    endText.setGravity(Gravity.END);
                } else {
                    endText.setGravity(endTextGravity);
                }

                endText.setVisibility(View.VISIBLE);
            } else {
                endText.setVisibility(View.GONE);
            }

            //end tip
            if (!TextUtils.isEmpty(item.getEndTip())) {
                endTip.setText(item.getEndTip());
                endTip.setVisibility(View.VISIBLE);
            } else {
                endTip.setVisibility(View.GONE);
            }
        }
    }
}
