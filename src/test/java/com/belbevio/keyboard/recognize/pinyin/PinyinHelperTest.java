package com.belbevio.keyboard.recognize.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.desktop.input.PinyinRecogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Keys typed into the pinyin helper come back as candidates, pages, partial text and final text. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that Robolectric makes the engine's System.loadLibrary calls no-ops, as the host does.
@Config(application = Application.class, instrumentedPackages = "com.belbevio.keyboard.recognize.pinyin")
public class PinyinHelperTest {
    final List<String> events = new ArrayList<>();
    List<String> cands = new ArrayList<>();

    @Test
    public void keysGiveCandidatesPagesAndFinalText() {
        PinyinHelper helper = PinyinHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.init();
        helper.registerCallback("kb", new PinyinRecogListener.Stub() {
            public void onPartialResult(String s) { events.add("partial " + s); }
            public void onError(String s) { events.add("final " + s); }
            public void onCandidates(List<String> l) { cands = l; }
            public void onResultAt(int i, String s) { }
        });
        helper.addKey("kb", "NIHAO");
        assertEquals("partial nihao", events.get(0));
        assertEquals(5, cands.size());
        List<String> first = cands;
        helper.nextPage("kb");
        assertTrue(!first.equals(cands) && cands.size() == 5);
        while (!cands.contains("你")) helper.nextPage("kb");
        helper.selectCandidate("kb", cands.indexOf("你") + 1);
        assertEquals("partial 你hao", events.get(1));
        while (!cands.contains("好")) helper.nextPage("kb");
        helper.selectCandidate("kb", cands.indexOf("好") + 1);
        assertEquals("final 你好", events.get(2));

        // Deleting the only letter ends the input with empty text; nothing else reaches another key.
        helper.addKey("kb", "a");
        helper.deleteKey("kb");
        assertEquals("final ", events.get(events.size() - 1));
        int n = events.size();
        helper.addKey("other", "a");
        assertEquals(n, events.size());

        // GB2312's common characters come first: "zhong" offers 中 on its first page.
        helper.clearData();
        helper.addKey("kb", "zhong");
        assertTrue(cands.toString(), cands.contains("中"));
    }
}
