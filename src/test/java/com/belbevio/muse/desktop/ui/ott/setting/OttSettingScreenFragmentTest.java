/*
 * Robolectric test for the screen adjustment page, reached from the player settings. It checks the
 * page's margin, then drives the ScreenAdjuster singleton through the shrink, enlarge, move and
 * reset buttons and compares its state array after each batch. Finally it checks that back closes
 * the page and shows the player page again. Teardown closes the pages and clears the static
 * screenAdjust flag the test turns on.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;


import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.ScreenAdjuster;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The screen adjustment page, opened from the player settings: its buttons size and move the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class OttSettingScreenFragmentTest {
    /**
     * Created inside the test but closed in tearDown, so one instance spans both.
     */
    private SettingsPages pages;

    @After
    public void tearDown() {
        pages.close();
        // The flag is static and would otherwise stay on for other tests.
        FeatureFlags.config.player.screenAdjust = false;
    }

    @Test
    public void shrinkEnlargeMoveResetAndBack() throws Exception {
        pages = new SettingsPages();
        // Set before the player page opens.
        FeatureFlags.config.player.screenAdjust = true;
        OttSettingsFragment player = pages.open(SettingPage.PAGE_PLAYER);
        pages.click(player, R.string.page_screen);
        OttSettingScreenFragment screen = (OttSettingScreenFragment) pages.top();
        View scale = screen.findView(R.id.layout_scale);
        assertEquals(View.VISIBLE, scale.getVisibility());
        // below the top bar (48dp) besides its own 24dp
        assertEquals(Math.round(72 * screen.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) scale.getLayoutParams()).topMargin);

        // The adjuster is a singleton, so it is reset before the clicks to start from {100, 0, 0}.
        ScreenAdjuster.getInstance().reset();
        for (int id : new int[]{R.id.image_shrink, R.id.image_shrink, R.id.image_enlarge, R.id.image_up, R.id.image_left, R.id.image_left}) {
            screen.findView(id).performClick();
        }
        // Shrink twice and enlarge once take the first value to 100 - 2 + 1 = 99. Left twice at 2
        // per step gives -4 in the second value, and up once gives -2 in the third.
        assertArrayEquals(new int[]{99, -4, -2}, ScreenAdjuster.getInstance().getState());
        screen.findView(R.id.image_down).performClick();
        screen.findView(R.id.image_right).performClick();
        // Down and right each add 2 back: -4 + 2 = -2 and -2 + 2 = 0.
        assertArrayEquals(new int[]{99, -2, 0}, ScreenAdjuster.getInstance().getState());
        screen.findView(R.id.button_reset).performClick();
        assertArrayEquals(new int[]{100, 0, 0}, ScreenAdjuster.getInstance().getState());

        // Returning true shows the page consumed back itself. run(300) then lets it be removed.
        assertTrue(screen.onBackPressedSupport());
        pages.run(300);
        assertFalse(screen.isAdded());
        assertFalse(player.isHidden());
    }
}
