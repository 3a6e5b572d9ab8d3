package com.quavoro.tongyirili.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpUtilTest {
    private static final byte[] PAGE = "line1\nline2\n".getBytes(UTF_8);
    private static final String PASS = "changeit";
    private static HttpServer http;
    private static HttpsServer trusted;
    private static HttpsServer untrusted;

    @BeforeClass
    public static void startServers() throws Exception {
        http = LocalServer.start();
        http.createContext("/post", ex -> LocalServer.reply(ex, 200,
                (LocalServer.body(ex) + "\n" + ex.getRequestHeaders().getFirst("Content-Type")).getBytes(UTF_8)));
        http.createContext("/page", ex -> LocalServer.reply(ex, 200, PAGE));
        trusted = httpsServer("trusted");
        untrusted = httpsServer("untrusted");
    }

    /** A TLS server on 127.0.0.1 with a key made now, under target/; surefire's argLine trusts target/trusted.p12. */
    private static HttpsServer httpsServer(String name) throws Exception {
        File store = new File("target/" + name + ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", name, "-keyalg", "RSA", "-dname", "CN=" + name, "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", PASS, "-keypass", PASS).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(store, PASS.toCharArray()), PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/page", ex -> LocalServer.reply(ex, 200, PAGE));
        server.start();
        return server;
    }

    private static String httpsUrl(HttpsServer server) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    @AfterClass
    public static void stopServers() {
        http.stop(0);
        trusted.stop(0);
        untrusted.stop(0);
    }

    @Test
    public void sendPostSendsBodyAndReturnsReply() throws Exception {
        String url = LocalServer.url(http, "/post");
        assertEquals("a=1&b=2application/x-www-form-urlencoded", HttpUtil.sendPost(url, "a=1&b=2"));
        assertEquals("{\"a\":1}application/json; charset=utf-8", HttpUtil.sendPost(url, "{\"a\":1}", "json"));
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", HttpUtil.sendPost("http://127.0.0.1:" + closedPort + "/post", "a=1"));
    }

    @Test
    public void getHtmlJoinsLinesOverHttpAndHttps() {
        assertEquals("line1line2", HttpUtil.getHtml(LocalServer.url(http, "/page")));
        assertEquals("line1line2", HttpUtil.getHtml(httpsUrl(trusted)));
        assertNull(HttpUtil.getHtml("not a url"));
    }

    @Test
    public void sendHttpsReturnsFirstLineOnlyFromTrustedServer() throws Exception {
        assertEquals("line1", HttpUtil.sendHttps(httpsUrl(trusted)));
        assertEquals("", HttpUtil.sendHttps(httpsUrl(untrusted)));
    }

    @Test
    public void mapsJoinInTheirOrder() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("a", "1");
        map.put("b", "2");
        assertEquals("a=1&b=2", HttpUtil.generateUrl(map));
        assertEquals("12", HttpUtil.contectString(map));
    }
}
