package com.belbevio.muse.desktop.ui.ott.songlist;

/** How many items a list page shows at once: rows and columns of songs, and singers. */
public class ListConfig {
    private final int rowCount;
    private final int columnCount;
    private final int singerCount;

    public ListConfig(int rowCount, int columnCount, int singerCount) {
        this.rowCount = Math.max(rowCount, 1);
        this.columnCount = Math.max(columnCount, 1);
        this.singerCount = Math.max(singerCount, 0);
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** Songs in a page: rows times columns. */
    public int getSongCount() {
        return rowCount * columnCount;
    }

    public int getSingerCount() {
        return singerCount;
    }
}
