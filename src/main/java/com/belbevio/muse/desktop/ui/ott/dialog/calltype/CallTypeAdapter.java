/*
 * Shows call-service entries as a grid of icon-and-title cells and reports taps as start or stop
 * requests. setCallTypes keeps its own Gson-copied list, and skips the copy and redraw when the
 * names and statuses already match. onBindViewHolder reads that list to set the icon, title, click
 * handling and pulse animation. A tap checks the item bound to the holder at that moment: a cell
 * that is calling asks the listener to stop, and any other cell asks it to start.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.calltype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.common.view.anim.PulseAnimator;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

public class CallTypeAdapter extends RecyclerView.Adapter<CallTypeAdapter.CallTypeViewHolder> {
    /**
     * Starts empty rather than null, so getItemCount and isSameList work before the first
     * setCallTypes.
     */
    private List<CallType> callTypes = new ArrayList<>();
    private final Gson gson = new Gson();

    private OnCallTypeActionListener listener;

    public void setCallTypes(List<CallType> callTypes) {
        // Returns without notifying, so callers can push the same data repeatedly without a
        // redraw; a change only in fields other than service name and status is ignored here as
        // well.
        if (isSameList(this.callTypes, callTypes)) {
            return;
        }
        // 首先取一次深度拷贝
        String json = gson.toJson(callTypes);
        // The JSON round trip yields new CallType objects, so later edits to the caller's list or
        // items do not alter what is drawn until setCallTypes runs again.
        this.callTypes = gson.fromJson(json, new TypeToken<List<CallType>>() {
        }.getType());
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setListener(OnCallTypeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Compares position by position on service name and status only; a null current list counts as
     * different, and lists of different sizes differ at once. Example: two three-item lists that
     * differ only in the third item's status return false at i = 2.
     */
    private boolean isSameList(List<CallType> a, List<CallType> b) {
        if (a == null) {
            return false;
        }

        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            CallType ca = a.get(i);
            CallType cb = b.get(i);

            if (!ca.getServiceName().equals(cb.getServiceName())
                    || ca.getStatus() != cb.getStatus()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public CallTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallTypeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.main_call_type_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(CallTypeViewHolder holder, int position) {
        holder.callType = callTypes.get(position);
        // 刷新显示
        holder.iconView.setImageResource(holder.callType.getImage());
        holder.titleView.setText(holder.callType.getServiceName());
        holder.titleView.applySkin();
        //  点击监听
        holder.rootView.setOnClickListener(v -> onItemClick(holder, v));
        //  动画
        if (holder.callType.isCalling()) {
            // Stopping first makes a rebound, still-calling cell restart its pulse instead of
            // calling start on an animator that is already running.
            if (holder.pulseAnimator.isRunning()) {
                holder.pulseAnimator.stop();
            }
            holder.pulseAnimator.start();
        } else {
            // Holders are reused for other positions, so a cell that is not calling has its
            // animation stopped and its icon reset, or a pulse from a previous item would carry
            // over.
            holder.pulseAnimator.stop();
            holder.pulseAnimator.resetView(holder.iconView);
        }
    }

    private void onItemClick(CallTypeViewHolder holder, View view) {
        if (holder.callType.isCalling()) {
            if (listener != null) {
                listener.onCallStop(holder.callType);
            }
        } else {
            if (listener != null) {
                listener.onCallStart(holder.callType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return callTypes == null ? 0 : callTypes.size();
    }

    class CallTypeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iconView;
        private MuseTextView titleView;
        private PulseAnimator pulseAnimator;

        private CallType callType;

        CallTypeViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            iconView = itemView.findViewById(R.id.image_call_type);
            titleView = itemView.findViewById(R.id.text_call_type);
            // Each holder owns an animator bound to its own icon, so the cells animate
            // independently of one another.
            pulseAnimator = new PulseAnimator();
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.setRepeatCount(-1);
            pulseAnimator.bindView(iconView);
        }
    }

    public interface OnCallTypeActionListener {
        void onCallStart(CallType callType);

        void onCallStop(CallType callType);
    }
}
