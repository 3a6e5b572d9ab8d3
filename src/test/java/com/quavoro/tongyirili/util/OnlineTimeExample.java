package com.quavoro.tongyirili.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller's part of the online-time counter, with Robolectric as the Android host; it asserts nothing.
 * With stubs/OnlineTimeServer.java running: mvn -B test -Dtest=OnlineTimeExample -Ddomain=http://127.0.0.1:PORT
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeExample {

    @Test
    public void countAMinuteAndReportIt() throws InterruptedException {
        // without -Ddomain, the stand-in on the README's port; the example never reaches the configured domain
        Constant.DOMAIN = System.getProperty("domain", "http://127.0.0.1:8765");
        boolean[] reported = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 12) {
                    System.out.println("online " + msg.getData().getString("t1") + ", pages " + msg.getData().getString("t2"));
                } else if (msg.what == 13) {
                    System.out.println("message 13: the server recorded the minute");
                    reported[0] = true;
                }
            }
        };
        Constant.globaltimer = new Timer();
        CountTimer counter = new CountTimer(RuntimeEnvironment.getApplication(), handler);
        counter.addpage();
        counter.syncurl("/home");
        // a run every 50 ms counts one second, so the minute passes in three seconds
        Constant.globaltimer.schedule(counter, 0, 50);
        long end = System.currentTimeMillis() + 30_000;
        while (!reported[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Constant.globaltimer.cancel();
    }
}
