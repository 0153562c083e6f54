/*
 * Feeds aiui URIs to the AiCallManager singleton and records, in order, what reaches the action
 * listener and the output listener. A dynamic proxy implements AiCallListener by logging each
 * method name with its arguments, such as onMute[true]. The hide timer runs on RxJava's
 * computation scheduler, which is replaced by a TestScheduler, so time passes only inside elapse.
 */
package com.belbevio.muse.ifly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.common.ai.callback.AiOutputListener;
import com.origjoy.local.ktv.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Voice URIs reach their action handler, the listener and the output, which hides after 3 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiCallManagerTest {
    final List<String> calls = new ArrayList<>();
    final TestScheduler clock = new TestScheduler();

    @After
    public void resetRx() {
        // Removes the scheduler override so later tests get the real RxJava schedulers back.
        RxJavaPlugins.reset();
    }

    private void elapse(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Main-looper work queued by the advance runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uriGoesToHandlerListenerAndOutput() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        AiCallListener listener = (AiCallListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AiCallListener.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
        AiCallManager ai = AiCallManager.getInstance();
        ai.setContext(app);
        // A URI that came before start waits for both listeners and start.
        ai.handleUri("aiui://mute");
        ai.setListener(listener);
        ai.setOutputListener(new AiOutputListener() {
            public void onOutput(String output) { calls.add("out " + output); }
            public void onHide() { calls.add("hide"); }
        });
        // Nothing is reported before start, even with both listeners set.
        assertTrue(calls.isEmpty());
        ai.start();
        assertEquals(Arrays.asList("out " + app.getString(R.string.ai_output_mute), "onMute[true]", "onActionDone"), calls);
        // Three seconds of scheduler time bring the hide call as the fourth entry.
        elapse(3);
        assertEquals("hide", calls.get(3));

        calls.clear();
        // The query's %20 is decoded, so onOrderSong receives "Song A" and "B" in that order.
        ai.handleUri("aiui://order_song?song=Song%20A&singer=B");
        assertEquals(Arrays.asList("out " + app.getString(R.string.ai_output_order_song, "Song A", "B"),
                "onOrderSong[Song A, B]", "onActionDone"), calls);
        elapse(10);
        // Unknown actions, non-aiui text and, after disableService, any URI add nothing. The count
        // stays at the three entries from the order_song call.
        ai.handleUri("aiui://no_such_action");
        ai.handleUri("not a command");
        ai.disableService();
        assertTrue(ai.handleUri("aiui://pause").isEmpty());
        assertEquals(3, calls.size());
    }
}
