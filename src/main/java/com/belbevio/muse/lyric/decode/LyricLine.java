package com.belbevio.muse.lyric.decode;

/**
 * One lyric line: its place in the lyric, its time span and, for word-timed lyrics, the start of
 * each word (wordStarts[i] for the text from wordOffsets[i] on). An empty line has no text and
 * never plays.
 */
public class LyricLine {
    private final int index;
    private final long startTime;
    private final long endTime;
    private final String text;
    private final long[] wordStarts;
    private final int[] wordOffsets;

    public LyricLine() {
        this(-1, Long.MAX_VALUE, Long.MAX_VALUE, "", new long[0], new int[0]);
    }

    public LyricLine(int index, long startTime, long endTime, String text, long[] wordStarts, int[] wordOffsets) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.wordStarts = wordStarts;
        this.wordOffsets = wordOffsets;
    }

    public boolean isEmpty() {
        return text.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    /** Lines take turns in the two rows: even lines in the upper one. */
    public boolean isUpperLine() {
        return index % 2 == 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    public boolean isActiveAt(long time) {
        return !isEmpty() && time >= startTime && time <= endTime;
    }

    public boolean hasEndedAt(long time) {
        return !isEmpty() && time > endTime;
    }

    boolean hasWords() {
        return wordStarts.length > 0;
    }

    /**
     * Sung share of the text at the time, 0 to 1: whole words sung count fully, the word being
     * sung by its elapsed share. Without word times it follows the line's time span.
     */
    public float getProgress(long time) {
        if (isEmpty() || time <= startTime) {
            return 0f;
        }
        if (time >= endTime) {
            return 1f;
        }
        if (!hasWords()) {
            return (float) (time - startTime) / (endTime - startTime);
        }
        int i = wordStarts.length - 1;
        while (i > 0 && wordStarts[i] > time) {
            i--;
        }
        long wordEnd = i + 1 < wordStarts.length ? wordStarts[i + 1] : endTime;
        int charEnd = i + 1 < wordOffsets.length ? wordOffsets[i + 1] : text.length();
        float inWord = wordEnd > wordStarts[i] ? (float) (time - wordStarts[i]) / (wordEnd - wordStarts[i]) : 1f;
        float chars = wordOffsets[i] + Math.max(0f, Math.min(1f, inWord)) * (charEnd - wordOffsets[i]);
        return chars / text.length();
    }
}
