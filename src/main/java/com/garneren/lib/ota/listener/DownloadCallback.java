/*
 * Download events: start, end, a progress value, and an error message.
 */
package com.garneren.lib.ota.listener;

/**
 * 下载的监听
 */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadEnd();

    void onProgress(int progress);

    void onDownloadError(String errorMsg);

}
