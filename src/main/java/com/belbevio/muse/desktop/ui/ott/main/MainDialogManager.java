package com.belbevio.muse.desktop.ui.ott.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevio.muse.common.utils.ToastUtils;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.origjoy.local.ktv.R;

/**
 * The main screen's dialogs over the activity it is attached to: the settings password (the
 * venue's, from its store settings; none set means no question), help, loading, quick rotation.
 * One dialog is current at a time.
 */
public class MainDialogManager {

    public interface OnCheckedListener {
        void onChecked(Dialog dialog);
    }

    private final CacheDatabase database;
    private Activity activity;
    private Dialog current;
    private Dialog loading;
    private boolean homeActive;
    private boolean lightCtrlAvailable;

    public MainDialogManager(CacheDatabase database) {
        this.database = database;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public Dialog getCurrentDialog() {
        return current;
    }

    /** Closes the dialog in the way of a page switch, then lets the switch go on. */
    public void checkBeforeSwitch(OnCheckedListener listener) {
        Dialog dialog = current;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        current = null;
        listener.onChecked(dialog);
    }

    /** Runs the action once the venue's settings password is given (at once when it has none). */
    public void verifyPassword(Runnable action) {
        Store store = database.getStore();
        String password = store == null ? null : store.setting_password;
        if (TextUtils.isEmpty(password)) {
            action.run();
            return;
        }
        show(new ConfirmDialog.DialogBuilder(activity)
                .setLayout(R.layout.main_dialog_password)
                .setMessage(R.string.password_hint)
                .showCancelButton()
                .setOnConfirmListener(dialog -> {
                    EditText input = dialog.findViewById(R.id.edit_password);
                    if (password.equals(input.getText().toString())) {
                        action.run();
                    } else {
                        ToastUtils.show(activity, R.string.password_wrong);
                    }
                })
                .build());
    }

    /** Leaving the app asks for the settings password first when askPassword is set. */
    public void confirmExit(boolean askPassword, Runnable action) {
        if (askPassword) {
            verifyPassword(action);
        } else {
            action.run();
        }
    }

    public void showAiHelp() {
        show(new ConfirmDialog.DialogBuilder(activity).setMessage(R.string.ai_help_tip).build());
    }

    /** Turns the screen between landscape and portrait. */
    public void showQuickRotation() {
        boolean portrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showAtmosphere() {
        if (!lightCtrlAvailable) {
            ToastUtils.show(activity, R.string.atmosphere_unavailable);
            return;
        }
        show(new ConfirmDialog.DialogBuilder(activity).setMessage(R.string.atmosphere_tip).build());
    }

    public void setHomeActive(boolean active) {
        homeActive = active;
    }

    public boolean isHomeActive() {
        return homeActive;
    }

    public void setLightCtrlAvailable(boolean available) {
        lightCtrlAvailable = available;
    }

    public void showLoading(int textRes) {
        hideLoading();
        Dialog dialog = new BaseDialog(activity);
        View view = View.inflate(activity, R.layout.main_dialog_loading, null);
        ((TextView) view.findViewById(R.id.text_message)).setText(textRes);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        loading = dialog;
        show(dialog);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            if (current == loading) {
                current = null;
            }
            loading = null;
        }
    }

    private void show(Dialog dialog) {
        current = dialog;
        dialog.show();
    }
}
