package com.privatra.pay.d;

import org.json.JSONException;

/**
 * Produces one result of type T; TaskRunner calls fetchResult off the UI thread.
 */
public abstract class BackgroundTask<T> {
	/**
	 * 执行任务的UI监听
	 */
	public interface Listener {
	}

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * 直接获取结果
	 * @return result
	 * @throws JSONException
	 */
	public abstract T fetchResult() throws JSONException;

	/**
	 * The work itself; by default the result.
	 */
	public Object doInBackground() throws JSONException {
		return fetchResult();
	}
}
