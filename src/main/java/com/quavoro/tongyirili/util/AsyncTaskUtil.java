package com.quavoro.tongyirili.util;

import android.os.AsyncTask;

/**
 * Posts param to url off the UI thread and hands a non-empty reply to the callback.
 */
public class AsyncTaskUtil extends AsyncTask<String, Integer, String> {
	private String url;
	private String param;
	ResponseCallback cpk;
	public AsyncTaskUtil(String url, String param, ResponseCallback cpk){
		this.url = url;
		this.param = param;
		this.cpk = cpk;
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		String temp = "";
		temp = HttpUtil.sendPost(url, param);
		return temp;
	}
	
	@Override
	protected void onPostExecute(String headers) {
		// Runs on the UI thread; sendPost returns "" on failure, so failed requests never reach
		// the callback.
		if(cpk !=null && headers !=null && !headers.equals("")){
			cpk.onRespond(headers);
		}
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		System.out.println("" + values[0]);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
