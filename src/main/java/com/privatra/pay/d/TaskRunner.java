/*
 * Runs a BackgroundTask off the main thread and reports its outcome to a TaskCallback. A null task
 * does nothing, a plain TaskCallback gets a raw worker Thread, and no callback or a
 * LoggingCallback goes through an AsyncTask. In both paths an exception from fetchResult is caught
 * and becomes the result, which is then sent to onError instead of onSuccess. On the thread path
 * every hook runs on the worker thread and onError receives a prefixed message string. On the
 * AsyncTask path onPreExecute and the outcome hooks run on the UI thread, and onError gets the
 * exception object itself.
 */
package com.privatra.pay.d;

import android.os.AsyncTask;

public class TaskRunner {
	public static void execute(final BackgroundTask task, final TaskCallback callback) {
		if (task == null) {
			return;
		}
		// Plain callbacks run on a worker thread; none or logging callbacks use an AsyncTask
		if ((callback != null) && (!(callback instanceof LoggingCallback))) {
			executeOnThread(task, callback);
		} else {
			executeAsync(task, callback);
		}
	}

	@SuppressWarnings("rawtypes")
	private static void executeOnThread(final BackgroundTask task, final TaskCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.setListener(new BackgroundTask.Listener() {
				});
				if (callback != null) {
					callback.onPreExecute();
				}
				// A thrown exception becomes the result, so onError follows.
				Object result = null;
				try {
					result = task.fetchResult();
				} catch (final Exception e) {
					e.printStackTrace();
					result = e;
				}
				if (callback != null) {
					if ((result != null) && ((result instanceof Exception))) {
						callback.onError("发送错误啦" + ((Exception) result).getMessage());
					} else {
						callback.onSuccess(result);
					}
				}
			}
		}).start();
	}

	@SuppressWarnings("rawtypes")
	private static void executeAsync(final BackgroundTask task, final TaskCallback callback) {
		new AsyncTask<Void, Integer, Object>() {
			@Override
			protected void onPreExecute() {
				if (callback != null) {
					callback.onPreExecute();
				}
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					task.setListener(new BackgroundTask.Listener() {

					});

					// Exceptions are returned rather than thrown so onPostExecute can route them
					// to onError.
					return task.fetchResult();
				} catch (final Exception e) {
					return e;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				onProgressValues(progress);
			}

			@Override
			protected void onPostExecute(Object result) {
				// A null result counts as success; an exception result goes to onError.
				if ((callback != null) && ((result == null) || (!(result instanceof Exception)))) {
					callback.onSuccess(result);
				} else if (callback != null) {
					callback.onError(result);
				}
			}

			protected void onProgressValues(Integer... progress) {
				if (callback != null) {
					callback.onProgress(progress[0]);
				}
			}
		}.execute(new Void[0]);
	}
}
