/*
 * Shows the playing media's name with no icon and no auto-hide, so it stays until reset clears it.
 */
package com.belbevio.muse.desktop.ui.video.view.status;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevio.muse.desktop.common.bean.media.Media;

/** Name of the song now playing. */
public class SongInfoView extends StatusItemView {
    public SongInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMedia(Media media) {
        showStatus(0, media.getMediaName(), false);
    }

    public void reset() {
        textView.setText("");
        // hideStatus cancels any pending auto-hide and does not call the hide listener.
        hideStatus();
    }
}
