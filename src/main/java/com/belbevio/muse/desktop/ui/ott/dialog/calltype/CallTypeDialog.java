/*
 * Wraps a BaseDialog that holds a two-row, horizontally scrolling grid of call types backed by
 * CallTypeAdapter. The constructor builds every view and the adapter at once, so setListener, show
 * and updateCallTypes work right after construction. updateCallTypes takes effect only while the
 * dialog is showing. release rebinds every row and reapplies the title skin without dismissing
 * anything.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.calltype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

public class CallTypeDialog {
    private Context context;

    private BaseDialog dialog;

    private MuseTextView titleView;
    private ImageView closeButton;
    private RecyclerView listView;
    private CallTypeAdapter adapter;

    public CallTypeDialog(Context context) {
        this.context = context;

        dialog = createDialog();
    }

    public void setListener(CallTypeAdapter.OnCallTypeActionListener listener) {
        adapter.setListener(listener);
    }

    public void show(List<CallType> callTypes) {
        titleView.setText(context.getString(R.string.call_room_service));
        adapter.setCallTypes(callTypes);

        closeButton.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Ignored while hidden; the next show call passes the list again anyway.
     */
    public void updateCallTypes(List<CallType> callTypes) {
        if (dialog.isShowing()) {
            adapter.setCallTypes(callTypes);
        }
    }

    /**
     * Redraws the rows and the title, for example after a skin change; it neither dismisses the
     * dialog nor clears the adapter.
     */
    public void release() {
        if (adapter != null) {
            adapter.refreshList();
        }
        titleView.applySkin();
    }

    private BaseDialog createDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ott_room_service_dialog, null);

        contentView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);

        closeButton = contentView.findViewById(R.id.image_close);
        // The close image may be missing from the layout; in that case only a tap on the
        // background dismisses.
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onCloseClick);
        }

        titleView = contentView.findViewById(R.id.text_title);

        // list
        listView = contentView.findViewById(R.id.list_call_type);
        // With horizontal orientation, the span count of 2 gives two rows, and items fill column
        // by column.
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        layout.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(layout);
        adapter = new CallTypeAdapter();
        listView.setAdapter(adapter);

        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * Any tap that reaches the background layer closes the dialog.
     */
    private void onBackgroundClick(View v) {
        dialog.dismiss();
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }
}
