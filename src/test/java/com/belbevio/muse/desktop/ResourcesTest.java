/*
 * Checks, with a plain Application under Robolectric, that the linked resource package matches
 * fixed numeric ids. The main layout must inflate to a ConstraintLayout whose root id and one
 * child id equal the pinned values. The generated container id must equal its pinned number, and a
 * pinned string id must resolve to the expected text.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource package the build links: MainActivity's computed ids resolve in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void mainLayoutInflatesWithThePinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        // With a null parent the layout comes back as its own detached root, so its class and id
        // are the ones declared in the layout.
        View root = LayoutInflater.from(app).inflate(0x7f0b0059, null);
        assertEquals(ConstraintLayout.class, root.getClass());
        assertEquals(0x7f090238, root.getId());
        assertNotNull(root.findViewById(0x7f090263));
        assertNotNull(root.findViewById(com.player.sc.R.id.container));
        assertEquals(0x7f09011c, com.player.sc.R.id.container);
        assertEquals("com.origjoy.local.ktv", app.getString(0x7f0e04b4));
    }
}
