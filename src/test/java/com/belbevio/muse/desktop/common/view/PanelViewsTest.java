/*
 * Builds each custom view in a plain Activity set up by Robolectric and checks what it shows. Time
 * is moved forward with advance, which idles the main looper for the given milliseconds so that
 * posted delays run. The tests cover StatusView's volume overlay over the pause control and
 * MyRecyclerView's delayed loading view and empty text. They also cover ColorTextView's gradient
 * and ExpandLongTextView's cut text with its clickable expand link.
 */
package com.belbevio.muse.desktop.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.common.view.text.ColorTextView;
import com.belbevio.muse.desktop.common.view.textview.ExpandLongTextView;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.origjoy.local.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The app's custom views, each shown with its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelViewsTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void statusViewRestoresPauseAfterAPassingVolume() {
        StatusView status = new StatusView(activity);
        activity.setContentView(status);
        View ctrl = status.findViewById(R.id.ctrl_view);
        View volume = status.findViewById(R.id.volume_view);
        status.showPaused();
        assertEquals(View.VISIBLE, ctrl.getVisibility());
        // A volume change over the paused state hides the pause control and shows the volume view;
        // by 3100 ms the volume view is hidden again and the pause control is back.
        status.showVolumeChange(30, true);
        assertEquals(View.VISIBLE, volume.getVisibility());
        assertEquals(View.INVISIBLE, ctrl.getVisibility());
        advance(3100);
        assertEquals(View.INVISIBLE, volume.getVisibility());
        assertEquals(View.VISIBLE, ctrl.getVisibility());
    }

    @Test
    public void listShowsLoadingOnlyWhenSlowAndItsEmptyText() {
        MyRecyclerView list = new MyRecyclerView(activity, null);
        activity.setContentView(list);
        int children = list.getChildCount();
        // At 500 ms no child has been added, and at 900 ms the loading view sits after the
        // existing children, so the delay lies between those two times.
        list.scheduleLoading();
        advance(500);
        assertEquals(children, list.getChildCount());
        advance(400);
        LoadingView loading = (LoadingView) list.getChildAt(children);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(activity.getString(R.string.loading),
                ((TextView) loading.findViewById(com.player.sc.R.id.text)).getText().toString());
        list.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());
        list.showEmptyView();
        assertTrue(list.isEmptyViewShowing());
        // The empty text is taken from the last child of the list.
        TextView empty = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(activity.getString(R.string.empty_song), empty.getText().toString());
        // An alpha of at least 0x80 means the text is at least half opaque.
        assertTrue(android.graphics.Color.alpha(empty.getCurrentTextColor()) >= 0x80);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textViews() {
        ColorTextView color = new ColorTextView(activity, null);
        assertTrue(color.getPaint().getShader() instanceof LinearGradient);

        ExpandLongTextView text = new ExpandLongTextView(activity, null);
        int[] clicks = {0};
        text.setOnClickListener(v -> clicks[0]++);
        text.setMaxLines(1);
        String intro = "一段很长很长很长很长很长很长很长很长很长很长很长很长的歌手介绍文字";
        // The width is a third of the string's measured width, so on one line the text cannot fit
        // and has to be cut.
        text.layout(0, 0, (int) (text.getPaint().measureText(intro) / 3), 40);
        text.setExpandText(intro);
        CharSequence shown = text.getText();
        // The shown text is passed as the failure message, so a wrong ending prints what was
        // shown.
        assertTrue(shown.toString(), shown.toString().endsWith("...展开"));
        ClickableSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class);
        // The click on the expand span must reach the view's own click listener exactly once.
        spans[0].onClick(text);
        assertEquals(1, clicks[0]);
    }
}
