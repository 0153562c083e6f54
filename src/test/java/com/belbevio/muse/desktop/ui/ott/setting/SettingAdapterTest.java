/*
 * Robolectric test for SettingAdapter rows bound from SettingItem builders, all in one
 * RecyclerView. It covers a hidden row that takes no space, a tip formatted with its tip text, a
 * debounced button, a switch tinted with the theme's accent color, and a later updateItem that
 * rebinds one row. The accent is set on the static AppConfig theme before binding and cleared in
 * tearDown.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.ui.ott.setting.settings.adapter.SettingAdapter;
import com.belbevio.muse.desktop.ui.ott.setting.settings.adapter.SettingItem;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings row: hidden rows take no room, tips take their text, buttons can be debounced, switches tinted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class SettingAdapterTest {
    @After
    public void tearDown() {
        // The theme colors are static, so the accent is cleared for other tests.
        AppConfig.theme.colors.setColorAccent(0);
    }

    @Test
    public void rowStatesDebounceTintAndUpdate() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is applied before setup, so the views are inflated under the app's AppCompat
        // theme, which SwitchCompat needs.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // Set before any row is bound, so the switch's tint can pick it up.
        AppConfig.theme.colors.setColorAccent(0xFF00AA00);
        // A one-element array lets the click lambda change the count.
        int[] clicks = {0};
        List<Boolean> seen = new ArrayList<>();
        SettingItem hidden = new SettingItem.Builder().setId(R.string.setting_reset).setVisible(false).build();
        SettingItem tip = new SettingItem.Builder().setId(R.string.setting_song_remove_threshold)
                .setTipRes(R.string.setting_song_remove_threshold_tip).setTipText("80%")
                .setButtonTextRes(R.string.setting_button_set).setDebounced(true).setClickListener(v -> clicks[0]++).build();
        // Held in an array so the listener can refer to the item that is still being built in the
        // same expression.
        SettingItem[] sw = new SettingItem[1];
        sw[0] = new SettingItem.Builder().setId(R.string.setting_auto_reboot).setSwitchVisible(true)
                .setCheckedListener((b, checked) -> seen.add(sw[0].isChecked())).build();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SettingAdapter adapter = new SettingAdapter(R.layout.ott_setting_item_layout, 6);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(new ArrayList<>(Arrays.asList(hidden, tip, sw[0])));
        // Lets the adapter post its changes and the list lay out its three rows.
        shadowOf(Looper.getMainLooper()).idle();

        View hiddenRow = list.getChildAt(0);
        assertEquals(View.GONE, hiddenRow.getVisibility());
        // A hidden row is gone and also has height 0, so it takes no room.
        assertEquals(0, hiddenRow.getLayoutParams().height);
        View tipRow = list.getChildAt(1);
        // The tip resource is formatted with the tip text 80%.
        assertEquals("硬盘用量超过 80% 时删除", ((TextView) tipRow.findViewById(R.id.text_tip)).getText().toString());
        View button = tipRow.findViewById(R.id.button);
        button.performClick();
        // The second click comes right after the first and is dropped by the debounce.
        button.performClick();
        assertEquals(1, clicks[0]);
        // Real time, because the debounce here follows the wall clock. 2.1 s is long enough for
        // the third click to count.
        Thread.sleep(2100);
        button.performClick();
        assertEquals(2, clicks[0]);

        SwitchCompat switcher = list.getChildAt(2).findViewById(R.id.switcher);
        // The checked state's thumb color is the accent set above.
        assertEquals(0xFF00AA00, switcher.getThumbTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        switcher.performClick();
        // The listener saw true, so the item was already checked when it was called.
        assertEquals(Arrays.asList(true), seen);

        tip.setText("新的标题");
        // Rebinds only this row after its title changed.
        adapter.updateItem(tip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新的标题", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        // Rebinding another row keeps the switch item's checked state.
        assertTrue(sw[0].isChecked());
    }
}
