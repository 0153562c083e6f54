/*
 * Shows SkinPackageDialog on a 960×540 dp landscape xhdpi screen with two skin files, "blue" and
 * "red", copied from the build's packaged resources into the app's template folder.
 * TemplateFeature lists those files as skins for the dialog. The listener records visibility
 * events and chosen skin ids, and applies a chosen skin through TemplateFeature. On success it
 * asks the dialog, on the UI thread, to mark the applied skin. The test checks the list layout,
 * that tapping an avatar opens a preview, and that choosing the second row applies "red" and marks
 * it as in use.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.origjoy.local.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The skin picker: preview, choose, and the chosen skin applied by the template feature is marked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SkinPackageDialogTest {

    @Test
    public void previewThenApplyMarksTheChosenSkin() throws Exception {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SongFeature.getInstance().init(a); // as MainActivity does once the app is configured
        File dir = new File(a.getFilesDir(), "template");
        dir.mkdirs();
        for (String name : new String[]{"blue", "red"}) { // skin packages on the box (resource packages)
            // Both files are copies of the same packaged resources file, target/resources.ap_,
            // produced by the build; only their names differ.
            Files.copy(Paths.get("target/resources.ap_"), new File(dir, name + ".skin").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        TemplateFeature templates = AppComponent.get().templateFeature.get();
        SkinPackageDialog dialog = new SkinPackageDialog(a);
        List<Object> heard = new ArrayList<>();
        dialog.setListener(new SkinPackageDialog.OnSkinPackageDialogListener() {
            @Override
            public void onSkinSelected(SkinPackage skin) {
                heard.add(skin.getId());
                // A failed apply adds its state number to heard, so it would show in the final
                // assertion.
                templates.applySkin(skin, new TemplateFeature.Callback() {
                    @Override
                    public void onSuccess(SkinPackage applied) {
                        // runOnUiThread posts the update when the callback comes from another
                        // thread, so the row is changed only on the main thread.
                        a.runOnUiThread(() -> dialog.updateSelection(applied));
                    }

                    @Override
                    public void onFailure(int state) {
                        heard.add(state);
                    }
                });
            }

            @Override
            public void onVisibilityChanged(boolean isShow) {
                heard.add(isShow);
            }
        });
        dialog.show(templates.getSkinPackages());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // on the TV screen the list begins below the title and its rows end on the screen
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        assertTrue(list.getTop() >= title.getBottom());
        // The list's bottom must fit inside its parent's height on this 540 dp screen.
        assertTrue(list.getBottom() <= ((View) list.getParent()).getHeight());
        list.getChildAt(0).findViewById(R.id.image_avatar).performClick();
        View preview = ShadowDialog.getLatestDialog().findViewById(R.id.image_pre);
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        // Clicking the second row's status text chooses that skin, "red".
        list.getChildAt(1).findViewById(R.id.text_status).performClick();
        String using = a.getString(R.string.skin_current_using);
        // Applying finishes asynchronously, so the loop idles the looper and sleeps 10 ms, up to
        // 300 times, until row 1 shows the in-use text.
        for (int i = 0; i < 300 && !using.equals(status(list, 1)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Two visibility events, true and then false, come before the chosen id, and no failure
        // state was recorded.
        assertEquals(Arrays.asList(true, false, "red"), heard);
        assertEquals(using, status(list, 1));
        // Applying the skin also sets the global AppConfig.skinName.
        assertEquals("red", AppConfig.skinName);
    }

    private static String status(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.text_status)).getText().toString();
    }
}
