/*
 * Checks that PlayerFactory picks its engine class from the player type name in the settings. The
 * OG_3A_THUNDER_PLAYER name gives the thunder engine, "ThunderPlayer" gives the thunder2 engine,
 * and "SgA40MediaPlayer" gives the MediaPlayer engine. An unknown name resolves to
 * PlayerType.MEDIA_PLAYER.
 */
package com.belbevio.muse.desktop.feature.player;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.feature.be.player.PlayerFactory;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.feature.be.player.android.AndroidMediaPlayerEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player type the settings name picks the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerFactoryTest {
    @Test
    public void theConfiguredTypePicksTheEngine() {
        Application app = RuntimeEnvironment.getApplication();
        FeatureFlags.config.player.defaultPlayerType = PlayerType.OG_3A_THUNDER_PLAYER.getName();
        // Both engines share the simple name ThunderPlayer, so the packages are written out to
        // tell them apart.
        assertEquals(com.belbevio.muse.desktop.feature.player.thunder.ThunderPlayer.class,
                PlayerFactory.create(app).getClass());
        FeatureFlags.config.player.defaultPlayerType = "ThunderPlayer";
        assertEquals(com.belbevio.muse.desktop.feature.player.thunder2.ThunderPlayer.class,
                PlayerFactory.create(app).getClass());
        FeatureFlags.config.player.defaultPlayerType = "SgA40MediaPlayer";
        assertEquals(AndroidMediaPlayerEngine.class, PlayerFactory.create(app).getClass());
        FeatureFlags.config.player.defaultPlayerType = "NoSuchPlayer";
        // For the unknown name only configuredType is checked, not the engine that create would
        // build.
        assertEquals(PlayerType.MEDIA_PLAYER, PlayerFactory.configuredType());
    }
}
