/*
 * Checks that MainViewModel passes status reports on to the callback given to restartMlsService
 * and stops passing them after stopServer. A ServiceFeature subclass records each listener added
 * and leaves start and bind empty, so no service runs and the test calls the recorded listener as
 * the service would. The MlsService is injected into the view model through a DoubleCheck lazy.
 */
package com.belbevio.muse.desktop.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.mls.MlsService;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.localserver.LocalServerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import dagger.internal.DoubleCheck;

/** MainViewModel starts the local music server and passes its reports on to the given callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainViewModelTest {

    @Test
    public void localServerStatusIsPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<MlsServiceListener> bound = new ArrayList<>();
        // the service side: what the bound IMlsService would call back
        ServiceFeature service = new ServiceFeature(app) {
            @Override
            public void addListener(MlsServiceListener listener) {
                // Each listener is recorded before it is passed on, so the test can call it
                // directly.
                bound.add(listener);
                super.addListener(listener);
            }

            @Override
            public void start() {
            }

            @Override
            public synchronized void bind() {
            }
        };
        MainViewModel vm = new MainViewModel(app);
        // DoubleCheck.lazy builds the MlsService on the first get and returns that same instance
        // after.
        MainViewModelInjector.setMlsService(vm, DoubleCheck.lazy(() -> new MlsService(app, service, new LocalConfig(app))));
        List<String> statuses = new ArrayList<>();
        LocalServerCallback callback = new LocalServerCallback() {
            @Override
            public void onStatus(String status) {
                statuses.add(status);
            }

            @Override
            public void onSongRating(SongRatingInfo songRatingInfo) {
            }

            @Override
            public void onLsDecrypted(String url, LsDecryptResult result) {
            }
        };

        // Restarting registers a listener on the service feature; the first recorded one is used
        // below.
        vm.restartMlsService(callback);
        bound.get(0).onStatus("正在初始化存储设备...");
        assertEquals(1, statuses.size());
        // assertSame shows that the callback receives the very string object that was reported.
        assertSame("正在初始化存储设备...", statuses.get(0));

        vm.stopServer();
        // After stopServer, a late report from the same listener no longer reaches the callback,
        // so the count stays at 1.
        bound.get(0).onStatus("late");
        assertEquals(1, statuses.size());
    }
}
