/*
 * Lets the user pick one of three player engines and reports a new pick only on confirm. The
 * caller sets the current engine with setOriginalPlayer before showing. Each time the dialog is
 * shown, onDialogShow resets the selection to that engine, option clicks move the selection and
 * focus, and confirm calls the listener only if the selection differs from the original, then
 * dismisses. Options for engines switched off in FeatureConfig are hidden.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.playertype;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

public class PlayerTypeDialog extends BaseDialog {
    private View mediaPlayerOption;
    private OttCheckBox mediaPlayerCheckBox;
    private View thunderPlayerOption;
    private OttCheckBox thunderPlayerCheckBox;
    private View ijkPlayerOption;
    private OttCheckBox ijkPlayerCheckBox;
    private PlayerType originalPlayer;
    private PlayerType selectedPlayer;

    private OnPlayerSelectedListener listener;

    public PlayerTypeDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_setting_player_type, null));

        // event
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // Setting a click listener, even a null one, makes the content view clickable, so taps
        // inside the panel stop there instead of falling through to the background, which
        // dismisses.
        findViewById(R.id.layout_content).setOnClickListener(null);

        mediaPlayerCheckBox = findViewById(R.id.check_box_media_player);
        mediaPlayerOption = findViewById(R.id.option_media_player);
        mediaPlayerOption.setOnClickListener(this::onMediaPlayerClick);

        thunderPlayerCheckBox = findViewById(R.id.check_box_thunder_player);
        thunderPlayerOption = findViewById(R.id.option_thunder_player);
        thunderPlayerOption.setOnClickListener(this::onThunderPlayerClick);
        // Hidden options keep their listeners but cannot be tapped while GONE.
        if (!FeatureConfig.isThunderPlayerEnabled()) {
            thunderPlayerOption.setVisibility(View.GONE);
        }

        ijkPlayerCheckBox = findViewById(R.id.check_box_ijkplayer);
        ijkPlayerOption = findViewById(R.id.option_ijkplayer);
        ijkPlayerOption.setOnClickListener(this::onIjkPlayerClick);
        if (!FeatureConfig.isIjkPlayerEnabled()) {
            ijkPlayerOption.setVisibility(View.GONE);
        }

        findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClick);

        setOnShowListener(this::onDialogShow);
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    private void onMediaPlayerClick(View v) {
        setSelectedPlayer(PlayerType.MEDIA_PLAYER);
    }

    private void onThunderPlayerClick(View v) {
        setSelectedPlayer(PlayerType.THUNDER_PLAYER);
    }

    private void onIjkPlayerClick(View v) {
        setSelectedPlayer(PlayerType.IJK_PLAYER);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // Enum values compare by identity, so confirming the original choice, or confirming
        // without any change, dismisses without a callback.
        if (originalPlayer != selectedPlayer) {
            if (listener != null) {
                listener.onSelected(selectedPlayer);
            }
        }

        dismiss();
    }

    /**
     * Runs on every show, so a selection left over from an earlier cancelled showing is discarded.
     */
    private void onDialogShow(DialogInterface dialog) {
        setSelectedPlayer(originalPlayer);
    }

    public void setOriginalPlayer(PlayerType playerType) {
        originalPlayer = playerType;
    }

    public void setOnSelectedListener(OnPlayerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves exactly one check box selected and moves focus to the chosen row. Example: IJK_PLAYER
     * selects only ijkPlayerCheckBox and focuses ijkPlayerOption.
     */
    private void setSelectedPlayer(PlayerType playerType) {
        selectedPlayer = playerType;

        switch (playerType) {
            case MEDIA_PLAYER:
                mediaPlayerOption.requestFocus();
                break;
            case THUNDER_PLAYER:
                thunderPlayerOption.requestFocus();
                break;
            // Any value other than the first two focuses the ijk row.
            default:
                ijkPlayerOption.requestFocus();
                break;
        }

        mediaPlayerCheckBox.setSelected(playerType == PlayerType.MEDIA_PLAYER);
        thunderPlayerCheckBox.setSelected(playerType == PlayerType.THUNDER_PLAYER);
        ijkPlayerCheckBox.setSelected(playerType == PlayerType.IJK_PLAYER);
    }

    public interface OnPlayerSelectedListener {
        void onSelected(PlayerType playerType);
    }
}
