package com.belbevio.muse.desktop.ui.ott.dialog.eq;

import android.app.Activity;

import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

/**
 * The EQ bands: a click raises a band's boost by one step (past the top it starts at the bottom);
 * the last row resets all bands. The listener applies the change; setSetting shows the result.
 */
public class AudioEqDialog extends ChoiceDialog {
    public static final int STEP = 2;

    public interface Listener {
        void onBoostChange(int index, int oldBoost, int newBoost);

        void onReset();
    }

    private Listener listener;
    private int[] boosts = new int[AudioEqFeature.BANDS];

    public AudioEqDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_audio_eq);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSetting(AudioEQSetting setting) {
        boosts = setting.getBoosts().clone();
        refresh();
    }

    public void resetBoosts() {
        boosts = new int[AudioEqFeature.BANDS];
        refresh();
    }

    private void refresh() {
        clearRows();
        for (int i = 0; i < boosts.length; i++) {
            int index = i;
            addRow(getContext().getString(R.string.eq_band, i + 1, boosts[i]), false, v -> {
                int next = boosts[index] + STEP > AudioEqFeature.MAX_BOOST ? AudioEqFeature.MIN_BOOST : boosts[index] + STEP;
                listener.onBoostChange(index, boosts[index], next);
            });
        }
        addRow(getContext().getString(R.string.eq_reset), false, v -> listener.onReset());
    }

    public void showDialog() {
        show();
    }
}
