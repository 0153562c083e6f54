package com.belbevio.muse.desktop.feature.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Switches and reads the system input method through the shell tools; the device's `settings` and
 * `ime` are the stand-ins in stubs/bin, put on the PATH by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OttInputManagerTest {
    @Test
    public void switchesThenReadsTheInputMethod() {
        OttInputManager.setSystemInput("com.example.ime/.PinyinIme");
        assertEquals("com.example.ime/.PinyinIme", OttInputManager.getSystemInputMid());
        OttInputManager.setSystemInput("com.example.ime/.FullIme");
        OttInputManager.setSystemInput("");
        assertEquals("com.example.ime/.FullIme", OttInputManager.getSystemInputMid());
    }
}
