/*
 * Holds mutable public static settings shared across the app, and CountTimer builds its report
 * from DOMAIN and OWENER.
 */
package com.quavoro.tongyirili.util;

import java.util.Timer;

public class Constant {
	public static boolean Tanping;
	public static String DOMAIN = "https://www.quavoro.com";
	public static String OWENER = "";
	public static Timer globaltimer; 
	public static String TongjiUrllist = ""; 
	public static String GETUI_CLIENTID = "";
    public static boolean NO_NOTIFICATIONS_ALERT = true;
}
