package com.player.sc.mulitwindow.gles;

/**
 * Draws an external (OES) texture into the current GL viewport.
 */
public interface GlDrawer {
    void setViewport(int x, int y, int width, int height);

    void drawOes(int textureId, float[] texMatrix);
}
