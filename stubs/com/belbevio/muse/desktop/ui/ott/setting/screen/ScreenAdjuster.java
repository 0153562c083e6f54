// Stand-in for the box's display scaler (overscan: the picture's size and position, kept by the
// vendor's display service): holds the scale (percent) and the offset (pixels) it was set to.
package com.belbevio.muse.desktop.ui.ott.setting.screen;

public class ScreenAdjuster {
    public static final int STEP = 1, MIN_SCALE = 80, MAX_SCALE = 100, MOVE = 2;
    private static final ScreenAdjuster INSTANCE = new ScreenAdjuster();

    private int scale = MAX_SCALE, offsetX, offsetY;

    public static ScreenAdjuster getInstance() {
        return INSTANCE;
    }

    public synchronized void shrink() {
        scale = Math.max(MIN_SCALE, scale - STEP);
    }

    public synchronized void enlarge() {
        scale = Math.min(MAX_SCALE, scale + STEP);
    }

    public synchronized void moveUp() {
        offsetY -= MOVE;
    }

    public synchronized void moveDown() {
        offsetY += MOVE;
    }

    public synchronized void moveLeft() {
        offsetX -= MOVE;
    }

    public synchronized void moveRight() {
        offsetX += MOVE;
    }

    public synchronized void reset() {
        scale = MAX_SCALE;
        offsetX = 0;
        offsetY = 0;
    }

    /** {scale percent, x offset, y offset}. */
    public synchronized int[] getState() {
        return new int[]{scale, offsetX, offsetY};
    }
}
