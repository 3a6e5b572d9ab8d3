package com.quavoro.tongyirili.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CountTimerTest {
    private final List<Message> messages = new ArrayList<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private volatile String reply;
    private HttpServer server;
    private CountTimer timer;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        server.createContext("/fate/FateOnline/postOnlineTime", ex -> {
            reports.add(LocalServer.body(ex));
            LocalServer.reply(ex, 200, reply.getBytes(UTF_8));
        });
        Constant.DOMAIN = LocalServer.url(server, "");
        // the report's AsyncTask then runs within execute(), so it is answered while run() idles the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        timer = new CountTimer(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void run(int times) {
        for (int i = 0; i < times; i++) {
            timer.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Message> sent(int what) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.what == what) {
                found.add(message);
            }
        }
        return found;
    }

    private String lastText(String key) {
        List<Message> shown = sent(12);
        return shown.get(shown.size() - 1).getData().getString(key);
    }

    @Test
    public void countsSecondsAndPagesThenReportsTheMinute() {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"ontime\":\"60\"}}";
        timer.addpage();
        timer.addpage();
        timer.syncurl("/page?id=7&tab=news");
        run(59);
        assertEquals("59秒", lastText("t1"));
        assertEquals("2", lastText("t2"));
        assertEquals(List.of(), reports);
        run(1);
        assertEquals("1分钟", lastText("t1"));
        assertEquals(60, sent(12).size());
        assertEquals(List.of("remark=在线时长&ontime=60&onnum=2&owener=&tenantid=tongyirili&url=%2Fpage%3Fid%3D7%26tab%3Dnews"), reports);
        assertEquals(1, sent(13).size());
    }

    @Test
    public void replyWithoutDataSendsNoMessage13AndHoursFollowMinutes() {
        reply = "{\"code\":1,\"msg\":\"ontime missing\",\"data\":null}";
        run(3599);
        assertEquals("59分钟", lastText("t1"));
        assertEquals(59, reports.size());
        assertEquals(0, sent(13).size());
        run(1);
        assertEquals("1小时", lastText("t1"));
    }
}
