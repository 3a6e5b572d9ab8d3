/*
 * Declares a single-method callback that receives an HTTP response body as a string.
 */
package com.quavoro.tongyirili.util;

/**
 * 自定义回调函数
 */
public interface ResponseCallback {
	public void onRespond(String responseStr);
}
