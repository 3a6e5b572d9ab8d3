/*
 * Downloads an image from a URL and decodes it into a Bitmap, throwing when the status line lacks
 * "200".
 */
package com.quavoro.tongyirili.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitMapUtil {

    /**
     * 根据一个网络连接(Url)获取bitmap图像
     */
    public static Bitmap getImage(String imageUri) throws Exception {
        try {
            URL mImageUrl = new URL(imageUri);
            URLConnection mImageConn = mImageUrl
                    .openConnection();

            // 状态码处理
            String stateCode = mImageConn.getHeaderField(0);
            // Header field 0 is the status line, e.g. "HTTP/1.1 404 Not Found", which has no "200"
            // and so throws.
            if (stateCode.indexOf("200") < 0) {
                throw new Exception("图片文件不存在或路径错误，错误代码：" + stateCode);
            }

            // 返回Bitmap
            InputStream mImageStream = mImageConn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so callers can
            // receive null without an exception.
            Bitmap mImageBitmap = BitmapFactory.decodeStream(mImageStream);
            mImageStream.close();
            return mImageBitmap;
        } catch (Exception e) {
            // Every failure is rethrown as a plain Exception that keeps only the message, so the
            // original type and stack trace are lost.
            throw new Exception(e.getMessage());
        }
    }
}
