/*
 * Builds a language picker: the constructor inflates the layout once and wraps it in a BaseDialog,
 * and each show call rebuilds the rows from the given list before showing it. A row is marked
 * selected when its code matches the current item's code. Clicking a row dismisses the dialog
 * first, then reports the item to the listener if one is set.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.language;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

/** The language choice: one row per language, the current one marked; a click picks it and closes. */
public class LanguageDialog {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(LanguageItem item);
    }

    private final Context context;
    private final BaseDialog dialog;
    private final ViewGroup listView;
    private OnLanguageSelectedListener listener;

    public LanguageDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_language, null);
        listView = view.findViewById(R.id.layout_languages);
        dialog = new BaseDialog(context);
        dialog.setContentView(view);
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public void show(List<LanguageItem> languages, LanguageItem current) {
        // Clearing first stops rows from an earlier show from piling up when the dialog is shown
        // again.
        listView.removeAllViews();
        for (LanguageItem item : languages) {
            // Inflating with the parent but attachToRoot false keeps the row's layout params;
            // addView below attaches it.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.ott_dialog_language_item, listView, false);
            row.setText(item.getName());
            // A null current marks no row; TextUtils.equals also counts two null codes as a match.
            row.setSelected(current != null && TextUtils.equals(current.getCode(), item.getCode()));
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onLanguageSelected(item);
                }
            });
            listView.addView(row);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
