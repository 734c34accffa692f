/*
 * Lifecycle hooks with empty defaults; onSuccess and onError each call onFinish, so it runs once
 * per outcome.
 */
package com.privatra.pay.d;

public class TaskCallback<T> {

	public void onPreExecute() {
	}

	public void onProgress(int progressValue) {
	}

	public void onSuccess(T result) {
		this.onFinish();
	}

	public void onError(Object exception) {
		this.onFinish();
	}

	public void onFinish() {
	}
}
