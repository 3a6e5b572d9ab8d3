/*
 * Provides blocking HTTP helpers built on URLConnection: a form or JSON POST, a GET returning the
 * page text, a TLS 1.2 GET returning the first line, and map-to-string joining. Failures are
 * printed and yield partial or empty results rather than exceptions, except that getHtml returns
 * null for a malformed URL. For https URLs, getHtml first calls init, which replaces the default
 * SSL socket factory for every later HttpsURLConnection.
 */
package com.quavoro.tongyirili.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {
	static URLConnection httpsConn;
	
	/**
	 * 将map里的值拼接起来
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public static String contectString(Map<String, String> map) {
		// Values are appended in key-iteration order with no separator, e.g. an insertion-ordered
		// {a=1,b=2} gives "12".
		Iterator itr = map.keySet().iterator();
		StringBuffer buffer = new StringBuffer();
		while (itr.hasNext()) {
			String buf = map.get(itr.next());
			buffer.append(buf);
		}
		return buffer.toString();
	}

	/**
	 * 将map里的值，用url的方式拼接
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public static String generateUrl(Map<String, String> map) {
		Iterator itr = map.keySet().iterator();
		StringBuffer buffer = new StringBuffer();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			String buf = map.get(key);
			buffer.append("&" + key + "=" + buf);
		}
		// Each pair is prefixed with &, and substring(1) drops the first one, e.g. {a=1,b=2} gives
		// "a=1&b=2". An empty map makes substring(1) throw. Nothing is URL-encoded.
		return buffer.substring(1);
	}

	public static String getHtml(String url) {
		InputStreamReader isr = null;
		StringBuffer sb = new StringBuffer();
		URL mUrl;
		try {
			mUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

		if (url.toLowerCase().startsWith("https")) {
			init();
		}

		try {
			httpsConn = mUrl.openConnection();

			// 请求超时为        1分钟 60s
			httpsConn.setConnectTimeout(60 * 1000);
			// 读取超时        5秒
			httpsConn.setReadTimeout(5 * 1000);
			// 设置USER_AGENT
			httpsConn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			if (httpsConn != null) {
				isr = new InputStreamReader(httpsConn.getInputStream());
				BufferedReader br = new BufferedReader(isr);
				String temp = "";
				// readLine strips line breaks, so the returned text has all lines run together.
				while ((temp = br.readLine()) != null) {
					sb.append(temp);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Post方式请求连接
	 */
	public static String sendPost(String url, String param, String requestType) {
		PrintWriter out = null;
		BufferedReader in = null;
		StringBuffer result = new StringBuffer();
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");

			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			// Only "json" adds a Content-Type, and the two-argument overload never passes it.
			if (requestType.equals("json")) {
				conn.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
			}
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception e) {
			// Every failure, including an error status thrown from getInputStream, is only logged,
			// so the caller gets whatever was read so far, often an empty string.
			System.out.println("发送POST请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输出流、输入流
		finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result.toString();
	}

	/**
	 * 向指定URL发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @param param
	 *            请求参数，请求参数应该是name1=value1&name2=value2的形式。
	 * @return
	 */
	public static String sendPost(String url, String param) {
		return sendPost(url, param, "");
	}

	public static String sendHttps(String url) throws Exception {
		String result = "";
		InputStream inputStream = null;
		HttpsURLConnection conn = null;
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
			// 使用系统默认的证书校验
			sslcontext.init(null, null, new SecureRandom());
			URL httpsUrl = new URL(url);
			conn = (HttpsURLConnection) httpsUrl.openConnection();
			conn.setSSLSocketFactory(sslcontext.getSocketFactory());
			// This sets a JVM-wide property after this connection's factory was already chosen
			// from the TLSv1.2 context.
			System.setProperty("https.protocols", "TLSv1.2,TLSv1.1,SSLv3");
			conn.connect();

			inputStream = conn.getInputStream();
			DataInputStream indata = new DataInputStream(inputStream);
			// Only the first body line is read, and each byte is turned into one char, so UTF-8
			// text is not decoded. An empty body yields null.
			result = indata.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Each close has its own empty catch because either reference is still null when
				// the failure happened early.
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				conn.disconnect();
			} catch (Exception e) {
			}
		}

		return result;
	}

	public static void init() {
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslcontext.init(null, null, new SecureRandom());
			// Replaces the process-wide default factory, so every later HTTPS connection uses it;
			// if this fails, the error is printed and the old default stays.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext
					.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {
	}
}
