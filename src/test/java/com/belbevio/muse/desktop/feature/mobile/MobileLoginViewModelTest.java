/*
 * Drives the login view model through one cycle: a code is set, a session token arrives, and the
 * code is cleared. The looper is idled after each step because the asserted LiveData values can
 * only be read once posted updates have run.
 */
package com.belbevio.muse.desktop.feature.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.data.QrcodeRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The phone-login state: the cloud's code is published, a session publishes the paid flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileLoginViewModelTest {

    @Test
    public void codeAndSessionArePublished() {
        MobileLoginViewModel login = new MobileLoginViewModel(new QrcodeRepository());
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh model publishes no code before one is set.
        assertNull(login.getQrcodeLiveData().getValue());

        login.setQrcode("http://127.0.0.1/order?box=7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/order?box=7", login.getQrcodeLiveData().getValue().qrcode);

        login.updateSession("s-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s-1", login.getSessionToken());
        assertFalse(login.getPaidLiveData().getValue());
        // Status is keyed by token: the token just given to updateSession answers "login", and any
        // other token answers "wait".
        assertEquals("login", login.getQrcodeStatus("s-1"));
        assertEquals("wait", login.getQrcodeStatus("other"));

        login.clearQrcode();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.getQrcodeLiveData().getValue());
    }
}
