/*
 * Gives empty bodies for all four DownloadCallback methods plus extra lifecycle hooks, so a
 * subclass overrides only the events it needs, and every default does nothing.
 */
package com.garneren.lib.ota.listener;

public abstract class DownloadAdapter implements DownloadCallback {
    public void onStart(){}

    public void onReset(){}

    public void onSuccess(){}

    public void onError(String error){}

    public void onEnd(){}

    @Override
    public void onDownloadStart() {}

    @Override
    public void onDownloadEnd() {}

    public void setForced(boolean forced) {}

    public void onDownloaded(String versionNo, String downloadedPath, boolean isForced){}

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onDownloadError(String errorMsg) {}

}
