/*
 * Parses a short LRC text and checks what the lyric view draws from: the offset tag, the
 * word-stamped first line's span and sung share, which line a time selects, and the empty results
 * past the end or for text without stamps.
 */
package com.belbevio.muse.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.lyric.decode.Lyric;
import com.belbevio.muse.lyric.decode.LyricLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Word-timed lyric lines and the sung share the view draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuseLyricViewTest {
    /**
     * Word stamps at 1, 2 and 3 s give the first line its 3000 ms end, ahead of the next line at 4
     * s.
     */
    private static final String LRC = "[ti:song]\n[offset:100]\n"
            + "[00:01.00]<00:01.00>ab<00:02.00>cd<00:03.00>\n"
            + "[00:04.00]second line\n"
            + "[00:06.50]third\n";

    @Test
    public void wordTimesGiveTheSungShare() {
        Lyric lyric = Lyric.parse(LRC);
        assertTrue(lyric.hasProgress());
        assertEquals(100, lyric.getTimeOffset());
        assertEquals(1000, lyric.getStartTime());
        LyricLine first = lyric.getLine(0);
        assertEquals("abcd", first.getText());
        assertEquals(3000, first.getEndTime());
        // ab runs from 1000 to 2000 ms and cd from 2000 to 3000 ms; at 1500 half of the first of
        // two words is sung, giving 0.25.
        assertEquals(0.25f, first.getProgress(1500), 0.001f);
        assertEquals(0.75f, first.getProgress(2500), 0.001f);
        // between lines the next one is shown; the row's next line is two on
        assertEquals(1, lyric.findLine(3500).getIndex());
        assertEquals("third", lyric.getFollowingLine(0).getText());
        assertTrue(lyric.findLine(20000).isEmpty());
        assertTrue(Lyric.parse("no times here").isEmpty());
    }

}
