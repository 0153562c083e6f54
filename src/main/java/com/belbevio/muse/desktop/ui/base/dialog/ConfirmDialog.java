/*
 * Builds a message dialog with a confirm button and an optional cancel button, from a layout
 * chosen on the builder. DialogBuilder collects settings through chained setters. build() inflates
 * the layout, wires both buttons and returns the dialog without showing it. After the build, the
 * only state the dialog keeps is its message view, which setMessage changes. Several setters write
 * the same flags, so the last call wins: setSingleButton after setButtonListener hides the cancel
 * button again while the listener stays set.
 */
package com.belbevio.muse.desktop.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.origjoy.local.ktv.R;

/**
 * A message with a confirm button and, when asked for, a cancel button. The layout given to the
 * builder holds text_message, button_confirm and button_cancel.
 */
public class ConfirmDialog extends BaseDialog {

    public interface Callback {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    /** Both buttons; with it the cancel button shows. */
    public interface ButtonListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private TextView messageView;

    /** Shows another message in the built dialog. */
    public void setMessage(int resId) {
        // The constructor is private and only build() creates dialogs. build() assigns messageView
        // before returning, so every built dialog has it.
        messageView.setText(resId);
    }

    /** Shows another message (a text) in the built dialog. */
    public void setMessage(CharSequence text) {
        messageView.setText(text);
    }

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private final Context context;
        /**
         * A layout given to setLayout must contain text_message, button_confirm and button_cancel,
         * because build() uses all three without null checks.
         */
        private int layout = R.layout.ott_dialog_confirm;
        private CharSequence message = "";
        /**
         * Zero means no resource was set, and build() then keeps the layout's own button labels.
         */
        private int confirmText, cancelText;
        /**
         * showCancel starts false, so a default dialog has only the confirm button.
         */
        private boolean cancelable = true, canceledOnTouchOutside = true, showCancel;
        private boolean hideTitle, hideClose;
        private OnConfirmListener onConfirm;
        private Callback callback;
        private ButtonListener buttonListener;
        /**
         * With focusCancel false, the confirm button takes the focus on show.
         */
        private boolean autoDismiss = true, focusCancel;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public DialogBuilder setMessage(int resId, Object... args) {
            // Formats the string resource with args at once, using the builder's context, and
            // stores the finished text.
            message = context.getString(resId, args);
            return this;
        }

        public DialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        /** Only the confirm button shows. */
        public DialogBuilder setSingleButton() {
            showCancel = false;
            return this;
        }

        public DialogBuilder setConfirmText(int resId) {
            confirmText = resId;
            return this;
        }

        public DialogBuilder setCancelText(int resId) {
            cancelText = resId;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /** Hides the layout's title (text_title), where it has one. */
        public DialogBuilder hideTitle() {
            hideTitle = true;
            return this;
        }

        /** Hides the layout's close button (image_close), where it has one. */
        public DialogBuilder hideClose() {
            hideClose = true;
            return this;
        }

        public DialogBuilder showCancelButton() {
            showCancel = true;
            return this;
        }

        public DialogBuilder setOnConfirmListener(OnConfirmListener listener) {
            onConfirm = listener;
            return this;
        }

        /** Both buttons' listener; the cancel button shows. */
        public DialogBuilder setButtonListener(ButtonListener listener) {
            buttonListener = listener;
            // The cancel button must show for onCancel to be reachable, hence showCancel is set
            // here.
            showCancel = true;
            return this;
        }

        /** With false, the buttons leave closing the dialog to their listeners. */
        public DialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** The confirm button has the focus when the dialog shows. */
        public DialogBuilder setFocusConfirm() {
            focusCancel = false;
            return this;
        }

        /** The cancel button (shown then) has the focus when the dialog shows. */
        public DialogBuilder setFocusCancel() {
            focusCancel = true;
            // Turns the cancel button on as well, so the button meant to take the focus is
            // visible.
            showCancel = true;
            return this;
        }

        public DialogBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ConfirmDialog build() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            // Inflated without a parent; the view joins the dialog only through setContentView
            // further down.
            View view = LayoutInflater.from(context).inflate(layout, null);
            dialog.messageView = view.findViewById(R.id.text_message);
            dialog.messageView.setText(message);
            TextView confirm = view.findViewById(R.id.button_confirm);
            TextView cancel = view.findViewById(R.id.button_cancel);
            // Example: setConfirmText(R.string.ok) stores a non-zero id and replaces the label.
            // Left at 0, the layout's own text stays.
            if (confirmText != 0) {
                confirm.setText(confirmText);
            }
            if (cancelText != 0) {
                cancel.setText(cancelText);
            }
            // GONE rather than INVISIBLE, so a hidden cancel button takes no room in the layout.
            cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            View title = view.findViewById(R.id.text_title);
            View close = view.findViewById(R.id.image_close);
            // The title and close views are optional in a layout, hence these null checks, unlike
            // the message and the buttons.
            if (hideTitle && title != null) {
                title.setVisibility(View.GONE);
            }
            if (hideClose && close != null) {
                close.setVisibility(View.GONE);
            }
            // Every listener that was set is called, in the order callback, onConfirm,
            // buttonListener, before the optional dismiss. Listeners therefore see the dialog
            // still open, and they must dismiss it themselves when autoDismiss is false.
            confirm.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onPositive(dialog);
                }
                if (onConfirm != null) {
                    onConfirm.onConfirm(dialog);
                }
                if (buttonListener != null) {
                    buttonListener.onConfirm(dialog);
                }
                if (autoDismiss) {
                    dialog.dismiss();
                }
            });
            // OnConfirmListener has no cancel counterpart, so only callback and buttonListener
            // hear the cancel button.
            cancel.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onNegative(dialog);
                }
                if (buttonListener != null) {
                    buttonListener.onCancel(dialog);
                }
                if (autoDismiss) {
                    dialog.dismiss();
                }
            });
            // Focus is requested when the dialog shows, not now, because the views are not in a
            // window yet.
            dialog.setOnShowListener(d -> (focusCancel ? cancel : confirm).requestFocus());
            dialog.setContentView(view);
            // cancelable governs the back key and canceledOnTouchOutside a touch outside. A cancel
            // by either way calls none of the listeners, since only the button clicks do.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
