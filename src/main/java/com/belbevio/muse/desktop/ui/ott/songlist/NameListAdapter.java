/*
 * RecyclerView adapter for a list of strings. Each string is shown in a view inflated from one
 * layout and forced to a fixed width and height, and a click is reported as position and name.
 * setNames replaces the whole list and redraws every row. onCreateViewHolder sizes each view once,
 * and onBindViewHolder fills its text_name and sets the click.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/** A row of named items (singers, rank lists) of a given layout and size; a click picks one. */
public class NameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnNameClickListener {
        void onNameClick(int position, String name);
    }

    private final List<String> names = new ArrayList<>();
    private final int layoutResId;
    private final int width;
    private final int height;
    private final OnNameClickListener listener;

    public NameListAdapter(int layoutResId, int width, int height, OnNameClickListener listener) {
        this.layoutResId = layoutResId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void setNames(List<String> list) {
        names.clear();
        // The names are copied, so later changes to the caller's list show only after setNames is
        // called again. A null list throws.
        names.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Replaces the params of the inflated layout, so the constructor's width and height win
        // over the layout's own size.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = names.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text_name)).setText(name);
        // The position is read when the click happens rather than when the row is bound, so it
        // stays correct after items move. The name is the one bound.
        holder.itemView.setOnClickListener(v -> listener.onNameClick(holder.getAdapterPosition(), name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
