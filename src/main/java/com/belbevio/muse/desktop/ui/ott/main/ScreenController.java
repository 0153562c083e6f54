package com.belbevio.muse.desktop.ui.ott.main;

import com.belbevio.muse.desktop.ui.video.VideoView2;

/**
 * The TV picture behind the main screen: the logo it shows, standby, the score reset flag and the
 * room status last handled. The video, if shown, is hidden while the skin dialog previews a skin.
 */
public class ScreenController {
    private final VideoView2 videoView;
    private String logo = "";
    private String status;
    private boolean standby;
    private boolean scoreReset;
    private boolean panelsShown = true;
    private boolean videoHidden;
    private int refreshCount;

    public ScreenController(VideoView2 videoView) {
        this.videoView = videoView;
    }

    public void setLogo(String path) {
        logo = path;
    }

    public String getLogo() {
        return logo;
    }

    public void onSkinDialogShown() {
        videoHidden = videoView.isShowing();
        videoView.hide();
    }

    public void onSkinDialogHidden() {
        if (videoHidden) {
            videoView.show();
        }
        videoHidden = false;
    }

    public void setScoreReset(boolean reset) {
        scoreReset = reset;
    }

    public boolean isScoreReset() {
        return scoreReset;
    }

    public void setStandby(boolean standby) {
        this.standby = standby;
    }

    public boolean isStandby() {
        return standby;
    }

    public void hidePanels() {
        panelsShown = false;
    }

    public boolean isPanelsShown() {
        return panelsShown;
    }

    /** Shows the panels again, counting each refresh. */
    public void refresh() {
        panelsShown = true;
        refreshCount++;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void handleStatus(String type) {
        status = type;
    }

    public String getStatus() {
        return status;
    }

    public void reset() {
        status = null;
    }
}
