package com.belbevio.muse.desktop.ui.base.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevio.muse.desktop.data.QrcodeRepository;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.ui.base.mobile.di.MainPresenter;
import com.origjoy.local.ktv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dagger.internal.DoubleCheck;

/** MainPanel as the screens' MainView: tips, licence, and the phone QR dialog that a login closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainPanelTest {
    private AppCompatActivity activity;
    private MobileLoginViewModel login;
    private MainPanel panel;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        activity = controller.setup().get();
        login = new MobileLoginViewModel(new QrcodeRepository());
        panel = new MainPanel();
        panel.presenterRef = DoubleCheck.lazy(() -> new MainPresenter(activity));
        panel.loginRef = DoubleCheck.lazy(() -> login);
        panel.setToolbar(activity);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrDialogShowsTheCodeAndClosesOnLogin() throws Exception {
        login.setQrcode("http://127.0.0.1/order?box=7");
        panel.showMobileQrcode();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView qr = dialog.findViewById(R.id.image_qrcode);
        for (int i = 0; i < 50 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(activity.getString(R.string.mobile_order_song_tip),
                ((TextView) dialog.findViewById(R.id.text_scan_tip)).getText().toString());

        login.updateSession("phone-session");
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipsAndLicenceReachTheScreen() {
        panel.showFormatted(R.string.panel_license_valid, "2030-01-01");
        idle();
        assertEquals(activity.getString(R.string.panel_license_valid, "2030-01-01"), ShadowToast.getTextOfLatestToast());

        panel.showLicense(License.refused("licence refused"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.panel_license_invalid, "licence refused"),
                ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
    }
}
