package com.quavoro.tongyirili.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskUtilTest {

    @Test
    public void onlyNonEmptyRepliesReachTheCallback() throws Exception {
        HttpServer server = LocalServer.start();
        server.createContext("/echo", ex -> LocalServer.reply(ex, 200, LocalServer.body(ex).getBytes(UTF_8)));
        List<String> replies = new ArrayList<>();
        try {
            for (String param : new String[] {"hello", ""}) {
                AsyncTaskUtil task = new AsyncTaskUtil(LocalServer.url(server, "/echo"), param, replies::add);
                task.execute();
                task.get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals(List.of("hello"), replies);
    }
}
