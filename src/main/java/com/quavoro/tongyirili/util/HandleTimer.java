/*
 * Each run sends the Handler an empty message whose what is the code fixed at construction, so a
 * Timer can trigger work on the handler's thread.
 */
package com.quavoro.tongyirili.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class HandleTimer extends TimerTask {

    private Handler myHandler;
    private int msgcode;
    public HandleTimer(Handler h,int code){
    	myHandler = h;
    	msgcode = code;
	}
    
	@Override
	public void run() {
		Message message = new Message();
		message.what = msgcode;
		Bundle bundle = new Bundle();
		message.setData(bundle);
		myHandler.sendMessage(message);
	}
}
