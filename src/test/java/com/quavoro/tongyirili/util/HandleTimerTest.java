package com.quavoro.tongyirili.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleTimerTest {

    @Test
    public void runSendsItsCode() {
        List<Integer> codes = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        new HandleTimer(handler, 7).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), codes);
    }
}
