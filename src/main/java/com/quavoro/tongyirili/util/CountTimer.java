/*
 * Counts its own runs as seconds, and on each run sends the Handler message 12 with a readable
 * duration under t1 and the page count under t2. Callers raise the page count with addpage and
 * record the current page with syncurl, and each run reads both. At every whole minute it also
 * posts the totals, the owner and the encoded page URL through AsyncTaskUtil. A reply carrying a
 * data field then sends message 13 to the same Handler.
 */
package com.quavoro.tongyirili.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.TimerTask;

public class CountTimer extends TimerTask {

	private Handler myHandler;
    private Context context;
    /**
     * Only run changes this value, adding one per call, so its unit is the Timer's scheduling
     * period.
     */
    private int totaltime = 0;
    private int totalpage = 0;//跳转页面数量
    private String pageurl;
    public CountTimer(Context c,Handler h){
    	context = c;
		myHandler = h;
	}
    
	@Override
	public void run() {
		totaltime ++;
		syncTextView();
	}
	
	public void addpage()
	{
		totalpage++;
	}
	
	public void syncurl(String url)
	{
		pageurl = url;
	}
	
	//更新数据 
    private void syncTextView() { 
        String text = ""; 
        // Under a minute shows seconds; under an hour, whole minutes, e.g. 125 becomes "2分钟"; then whole hours.
        if(totaltime<60){ 
            text = totaltime+"秒"; 
        }else if(totaltime<60*60){ 
            text = (totaltime / 60 )+"分钟"; 
        }else if(totaltime>=60*60){ 
            text = (totaltime / 60 / 60)+"小时"; 
        }
        
        Message message = new Message();
		message.what = 12;
		Bundle bundle = new Bundle();
		bundle.putString("t1", text);
		bundle.putString("t2", totalpage+"");
		message.setData(bundle);
		myHandler.sendMessage(message);
		
		// 每满一分钟上报一次在线时长
		if(totaltime >= 60 && totaltime % 60 == 0)
		{
			String requestUrl = Constant.DOMAIN + "/fate/FateOnline/postOnlineTime";
			String params = "remark=在线时长&ontime="+totaltime+"&onnum="+totalpage+"&owener="+Constant.OWENER+"&tenantid=tongyirili&url="+Uri.encode(pageurl);
			// an AsyncTask is created and executed on the handler's (UI) thread, not the Timer's
			myHandler.post(new Runnable(){
				@Override
				public void run() {
					new AsyncTaskUtil(requestUrl,params,callback).execute();
				}
			});
		}
    } 
    
    private ResponseCallback callback = new ResponseCallback(){

		@Override
		public void onRespond(String response) {
			// The reply must hold code and msg, because toString is called on both of them.
			Map reply = JsonUtil.json2Map(response);
        	System.out.println("code:"+reply.get("code").toString());
			System.out.println("msg:"+reply.get("msg").toString());
			
			if(reply.get("data")!=null)
			{
				System.out.println("data:"+reply.get("data").toString());
				
				Message message = new Message();
				message.what = 13;
				Bundle bundle = new Bundle();
				message.setData(bundle);
				myHandler.sendMessage(message);
			}
		}
    };
}
