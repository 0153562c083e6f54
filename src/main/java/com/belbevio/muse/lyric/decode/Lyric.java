package com.belbevio.muse.lyric.decode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A song's lyric as timed lines, read from LRC text: "[mm:ss.xx]line", word times as
 * "<mm:ss.xx>word" (a last stamp closes the line), "[offset:ms]" shifting all times.
 */
public class Lyric {
    private static final Pattern LINE_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d{1,3}))?\\]");
    private static final Pattern WORD_TIME = Pattern.compile("<(\\d+):(\\d+)(?:[.:](\\d{1,3}))?>");
    private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]", Pattern.CASE_INSENSITIVE);
    /** A last line without an end time is shown this long. */
    private static final long LAST_LINE_MS = 5000;

    private final List<LyricLine> lines = new ArrayList<>();
    private int timeOffset;
    private int lineGap = 40;
    private boolean progress;

    public static Lyric parse(String text) {
        Lyric lyric = new Lyric();
        if (text == null) {
            return lyric;
        }
        Matcher offset = OFFSET.matcher(text);
        if (offset.find()) {
            lyric.timeOffset = Integer.parseInt(offset.group(1));
        }
        List<long[]> starts = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        for (String row : text.split("\\r?\\n")) {
            Matcher m = LINE_TIME.matcher(row);
            int end = 0;
            List<Long> times = new ArrayList<>();
            while (m.find(end) && m.start() == end) {
                times.add(toMillis(m));
                end = m.end();
            }
            for (Long t : times) {
                starts.add(new long[]{t, contents.size()});
                contents.add(row.substring(end));
            }
        }
        starts.sort((a, b) -> Long.compare(a[0], b[0]));
        for (int i = 0; i < starts.size(); i++) {
            long next = i + 1 < starts.size() ? starts.get(i + 1)[0] : Long.MAX_VALUE;
            lyric.addLine(starts.get(i)[0], next, contents.get((int) starts.get(i)[1]));
        }
        return lyric;
    }

    private void addLine(long start, long next, String content) {
        StringBuilder plain = new StringBuilder();
        List<Long> wordStarts = new ArrayList<>();
        List<Integer> wordOffsets = new ArrayList<>();
        Matcher m = WORD_TIME.matcher(content);
        int from = 0;
        long lastStamp = -1;
        while (m.find()) {
            plain.append(content, from, m.start());
            lastStamp = toMillis(m);
            wordStarts.add(lastStamp);
            wordOffsets.add(plain.length());
            from = m.end();
        }
        plain.append(content.substring(from));
        String text = plain.toString().trim();
        if (text.isEmpty()) {
            return;
        }
        long end = next == Long.MAX_VALUE ? start + LAST_LINE_MS : next;
        if (!wordStarts.isEmpty() && wordOffsets.get(wordOffsets.size() - 1) >= plain.length()) {
            // a stamp after the last word closes the line
            end = Math.min(end, Math.max(start, lastStamp));
            wordStarts.remove(wordStarts.size() - 1);
            wordOffsets.remove(wordOffsets.size() - 1);
        }
        int lead = plain.length() - plain.toString().replaceAll("^\\s+", "").length();
        long[] ws = new long[wordStarts.size()];
        int[] wo = new int[wordOffsets.size()];
        for (int i = 0; i < ws.length; i++) {
            ws[i] = wordStarts.get(i);
            wo[i] = Math.max(0, Math.min(text.length(), wordOffsets.get(i) - lead));
        }
        progress |= ws.length > 0;
        lines.add(new LyricLine(lines.size(), start, end, text, ws, wo));
    }

    private static long toMillis(Matcher m) {
        long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
        String fraction = m.group(3);
        if (fraction != null) {
            ms += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
        }
        return ms;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    /** How long (ms) a finished line keeps being drawn. */
    public int getLineGap() {
        return lineGap;
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    /** The line at the index, or an empty line when there is none. */
    public LyricLine getLine(int index) {
        return index >= 0 && index < lines.size() ? lines.get(index) : new LyricLine();
    }

    public boolean isLastLine(int index) {
        return index == lines.size() - 1;
    }

    /** The next line in the same row: two on. */
    public LyricLine getFollowingLine(int index) {
        return getLine(index + 2);
    }

    /** The line sung at the time, else the next one to come; empty after the last line. */
    public LyricLine findLine(long time) {
        for (LyricLine line : lines) {
            if (time <= line.getEndTime()) {
                return line;
            }
        }
        return new LyricLine();
    }

    public long getStartTime() {
        return isEmpty() ? 0 : lines.get(0).getStartTime();
    }

    /** Whether the lines carry word times. */
    public boolean hasProgress() {
        return progress;
    }
}
