/*
 * Runs one POST through HttpUtil.sendPost off the UI thread and passes a non-empty reply to a
 * ResponseCallback back on the UI thread. The URL, body and callback are fixed at construction,
 * and the arguments given to execute() are ignored.
 */
package com.quavoro.tongyirili.util;

import android.os.AsyncTask;

public class AsyncTaskUtil extends AsyncTask<String, Integer, String> {
	private String url;
	private String param;
	ResponseCallback callback;
	public AsyncTaskUtil(String url, String param, ResponseCallback callback){
		this.url = url;
		this.param = param;
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return HttpUtil.sendPost(url, param);
	}
	
	@Override
	protected void onPostExecute(String response) {
		// sendPost returns an empty string when it fails before reading any reply line, so in that
		// case the callback never fires.
		if(callback !=null && response !=null && !response.equals("")){
			callback.onRespond(response);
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
