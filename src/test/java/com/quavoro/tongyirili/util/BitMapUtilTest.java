package com.quavoro.tongyirili.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitMapUtilTest {

    @Test
    public void getImageDecodesPngAndRejectsMissingFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = LocalServer.start();
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/img.png");
            LocalServer.reply(ex, found ? 200 : 404, found ? png.toByteArray() : new byte[0]);
        });
        try {
            Bitmap bitmap = BitMapUtil.getImage(LocalServer.url(server, "/img.png"));
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
            try {
                BitMapUtil.getImage(LocalServer.url(server, "/none.png"));
                fail("a missing image gave no exception");
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains("404 Not Found"));
            }
        } finally {
            server.stop(0);
        }
    }
}
