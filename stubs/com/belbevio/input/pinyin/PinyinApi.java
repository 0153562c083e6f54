// Stands in for the native pinyin engine (libpinyin.so with its dictionary), which no registry
// serves. It keeps the typed letters, takes the first syllable of them and offers the characters
// read so (the reading table of org.nlpcn:nlp-lang), GB2312's common characters first, five to a
// page: "=" and "-" turn pages, a digit 1-5 commits a candidate of the page. No phrases.
package com.belbevio.input.pinyin;

import org.nlpcn.commons.lang.pinyin.Pinyin;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PinyinApi {
    private static final Charset GBK = Charset.forName("GBK");
    private static final int PAGE = 5;
    private static Map<String, List<String>> table;
    private static String dicPath;
    private static final StringBuilder committed = new StringBuilder();
    private static final StringBuilder letters = new StringBuilder();
    private static List<String> cands = new ArrayList<>();
    private static int syllableLength;
    private static int page;

    public static void setDicPath(byte[] path) {
        dicPath = new String(path, GBK);
    }

    public static synchronized void loadDic(int mode) {
        if (table != null) {
            return;
        }
        Map<String, TreeMap<Integer, String>> ranked = new HashMap<>();
        for (char c = 0x4e00; c <= 0x9fa5; c++) {
            String hz = String.valueOf(c);
            String py = Pinyin.pinyin(hz).get(0);
            byte[] gbk = hz.getBytes(GBK);
            if (py == null || gbk.length != 2) {
                continue;
            }
            // GBK code order puts GB2312 level 1 (common, 0xB0-0xD7), then level 2, then the rest;
            // GB2312 holds only second bytes 0xA1-0xFE (below that is GBK's extension).
            int rank = ((gbk[0] & 0xff) << 8) | (gbk[1] & 0xff);
            if ((gbk[0] & 0xff) < 0xb0 || (gbk[0] & 0xff) > 0xf7 || (gbk[1] & 0xff) < 0xa1) {
                rank += 0x10000;
            }
            ranked.computeIfAbsent(py, k -> new TreeMap<>()).put(rank, hz);
        }
        Map<String, List<String>> t = new HashMap<>();
        for (Map.Entry<String, TreeMap<Integer, String>> e : ranked.entrySet()) {
            t.put(e.getKey(), new ArrayList<>(e.getValue().values()));
        }
        table = t;
    }

    public static synchronized int getPinyinData(byte[] key, byte[][] out, int[] counts) {
        String k = new String(key, GBK);
        if ("=".equals(k)) {
            if ((page + 1) * PAGE < cands.size()) page++;
        } else if ("-".equals(k)) {
            if (page > 0) page--;
        } else if (k.matches("[0-9]")) {
            int i = page * PAGE + Integer.parseInt(k) - 1;
            if (i >= page * PAGE && i < Math.min(cands.size(), (page + 1) * PAGE)) {
                committed.append(cands.get(i));
                letters.delete(0, syllableLength);
                refresh();
            }
        } else {
            letters.append(k);
            refresh();
        }
        return fill(out, counts);
    }

    public static synchronized int deletePinyin(byte[][] out, int[] counts) {
        if (letters.length() > 0) {
            letters.setLength(letters.length() - 1);
        } else if (committed.length() > 0) {
            committed.setLength(committed.length() - 1);
        }
        refresh();
        return fill(out, counts);
    }

    public static synchronized void getCurrentPinyin(byte[] buf) {
        byte[] text = (committed.toString() + letters).getBytes(GBK);
        int n = Math.min(text.length, buf.length - 1);
        System.arraycopy(text, 0, buf, 0, n);
        buf[n] = 0;
    }

    public static synchronized void clearData() {
        committed.setLength(0);
        letters.setLength(0);
        refresh();
    }

    // Candidates for the longest syllable the letters start with, or for every syllable that
    // starts with all of them (e.g. "zh").
    private static void refresh() {
        page = 0;
        syllableLength = 0;
        cands = new ArrayList<>();
        if (table == null || letters.length() == 0) {
            return;
        }
        for (int n = Math.min(6, letters.length()); n > 0; n--) {
            List<String> hit = table.get(letters.substring(0, n));
            if (hit != null) {
                syllableLength = n;
                cands = hit;
                return;
            }
        }
        TreeMap<String, List<String>> partial = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : table.entrySet()) {
            if (e.getKey().startsWith(letters.toString())) partial.put(e.getKey(), e.getValue());
        }
        for (List<String> l : partial.values()) cands.addAll(l);
        syllableLength = cands.isEmpty() ? 0 : letters.length();
    }

    // Fills the page into out; counts = {page, pages}; returns the number on this page.
    private static int fill(byte[][] out, int[] counts) {
        int from = page * PAGE;
        int n = Math.max(0, Math.min(PAGE, Math.min(out.length, cands.size() - from)));
        for (int i = 0; i < n; i++) {
            byte[] b = cands.get(from + i).getBytes(GBK);
            java.util.Arrays.fill(out[i], (byte) 0);
            System.arraycopy(b, 0, out[i], 0, Math.min(b.length, out[i].length - 1));
        }
        counts[0] = page;
        counts[1] = (cands.size() + PAGE - 1) / PAGE;
        return n;
    }
}
