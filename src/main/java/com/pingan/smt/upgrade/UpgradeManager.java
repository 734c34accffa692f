/*
 * Runs the app's upgrade flow from one shared instance that holds the current activity, the
 * in-flight check and download calls, and both dialogs. checkUpgrade sends the installed version
 * to the server with OkHttp. finishCheck then moves to the main thread, shows the upgrade dialog
 * when an upgrade is needed, and tells the listener. The dialog's button calls startDownload,
 * which builds the progress dialog and its callbacks. download streams the package into the cache
 * directory, and post relays progress, errors and completion to the main thread. install hands the
 * file to the system installer, and release cancels both calls and drops the dialogs and activity.
 */
package com.pingan.smt.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.garneren.business.ota.OtaCheckListener;
import com.garneren.lib.ota.dialog.CancelListener;
import com.garneren.lib.ota.dialog.ProgressDialog;
import com.garneren.lib.ota.listener.DownloadAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the upgrade server whether a version newer than the app's exists. If so it shows the
 * upgrade dialog; its upgrade button downloads the package under a progress dialog that offers
 * a retry after a failed download and cancels the download when the dialog is cancelled.
 */
public class UpgradeManager {

    /**
     * Shape of the check reply; version data is used only when code is 200.
     */
    static class CheckResp {
        int code;
        String msg;
        VersionInfo data;
    }

    /**
     * Created once and shared by every caller, so a new check replaces the activity and stored
     * call of any earlier one.
     */
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A single OkHttp client serves both the check and the download. mainHandler moves callback
     * work onto the main thread, where dialogs must be touched.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private Call checkCall;
    private Call downloadCall;
    private AlertDialog upgradeDialog;
    private ProgressDialog progressDialog;

    private UpgradeManager() {
    }

    /**
     * The server root comes from the smt.server system property when it is set. Paths are appended
     * to it directly, so it must end with a slash: root plus "ota/version/check".
     */
    static String baseUrl() {
        return System.getProperty("smt.server", "https://www.app-portal.example/");
    }

    /**
     * Stores the activity for the dialogs and for install. The listener is called once, on the
     * main thread, unless release cancels the call first.
     */
    public void checkUpgrade(Activity activity, final OtaCheckListener listener) {
        this.activity = activity;
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the check then asks with version 0
        }
        // HttpUrl.get throws IllegalArgumentException if the joined string is not an http or https
        // URL. Otherwise the query reads, for example,
        // platform=android&versionCode=42&versionName=1.2.0.
        HttpUrl url = HttpUrl.get(baseUrl() + "ota/version/check").newBuilder()
                .addQueryParameter("platform", "android")
                .addQueryParameter("versionCode", String.valueOf(versionCode))
                .addQueryParameter("versionName", versionName == null ? "" : versionName)
                .build();
        // The callbacks compare against this local call, not checkCall, which only keeps the
        // newest call so release can cancel it.
        final Call call = client.newCall(new Request.Builder().url(url).build());
        checkCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A network failure is reported as no new version, not as a separate error.
                finishCheck(call, null, listener);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                VersionInfo info = null;
                try {
                    // string() reads the whole reply. Malformed JSON throws a RuntimeException,
                    // caught below, so the result is just null and is treated as no update.
                    CheckResp resp = new Gson().fromJson(response.body().string(), CheckResp.class);
                    if (resp != null && resp.code == 200) {
                        info = resp.data;
                    }
                } catch (RuntimeException e) {
                    info = null;
                } finally {
                    // The body is closed on every path, releasing the connection.
                    response.close();
                }
                finishCheck(call, info, listener);
            }
        });
    }

    /**
     * Everything here runs on the main thread. A call cancelled by release is dropped silently, so
     * neither the dialog nor the listener fires for it.
     */
    private void finishCheck(final Call call, final VersionInfo info, final OtaCheckListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                // A null info means a failure, an unreadable reply or a code other than 200, and
                // each counts as no new version.
                boolean hasNewVersion = info != null && info.isUpgradeNeeded();
                // The dialog is skipped when the activity has been released or is finishing, but
                // the listener still hears true.
                if (hasNewVersion && activity != null && !activity.isFinishing()) {
                    showUpgradeDialog(info);
                }
                if (listener != null) {
                    listener.onCheckFinished(hasNewVersion);
                }
            }
        });
    }

    private void showUpgradeDialog(final VersionInfo info) {
        // A forced version gives a dialog that the back button cannot dismiss, so the user can
        // only start the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.description)
                .setCancelable(!info.forced)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(info);
                    }
                });
        // Only optional upgrades get the later button. With a null listener it simply closes the
        // dialog.
        if (!info.forced) {
            builder.setNegativeButton("以后再说", null);
        }
        // Kept so release can dismiss it.
        upgradeDialog = builder.show();
    }

    private void startDownload(final VersionInfo info) {
        // Once release has cleared the activity, no download starts.
        if (activity == null) {
            return;
        }
        // Each download gets a new progress dialog. Forced upgrades cannot be cancelled by back,
        // and touching outside never cancels it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(!info.forced);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在下载新版本 " + info.versionName);
        // The same adapter serves the first attempt and every retry. Its methods run on the main
        // thread, either directly from download or through post.
        final DownloadAdapter callback = new DownloadAdapter() {
            @Override
            public void onDownloadStart() {
                // Progress resets to 0 on every attempt. The dialog is shown only if it is not
                // already up, so a retry reuses the one on screen.
                progressDialog.setProgress(0);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadError(String errorMsg) {
                // The error text replaces the message and a retry button appears, while the dialog
                // stays open.
                progressDialog.setMessage(errorMsg);
                progressDialog.showRetryButton();
            }

            @Override
            public void onDownloaded(String versionNo, String downloadedPath, boolean isForced) {
                // The dialog is closed before the installer is opened with the downloaded file.
                progressDialog.dismiss();
                install(new File(downloadedPath));
            }
        };
        final CancelListener cancelListener = new CancelListener() {
            @Override
            public void cancel() {
                // Cancelling the call also makes post drop any queued progress, error or finish
                // callbacks for it.
                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onRetryClicked() {
                // Puts back the download message that the error text replaced, then starts a new
                // call with the same adapter.
                progressDialog.setMessage("正在下载新版本 " + info.versionName);
                download(info, callback);
            }
        };
        progressDialog.setCancelListener(cancelListener);
        // A back press, when the dialog allows one, takes the same path, so it also stops the
        // download and closes the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelListener.cancel();
            }
        });
        download(info, callback);
    }

    private void download(final VersionInfo info, final DownloadAdapter callback) {
        callback.onDownloadStart();
        // The file name carries the version code, for example upgrade_42.apk. A retry of the same
        // version therefore overwrites the partial file, since FileOutputStream truncates it.
        final File target = new File(activity.getCacheDir(), "upgrade_" + info.versionCode + ".apk");
        // downloadCall keeps only the newest call, so after a retry, cancel and release reach that
        // one.
        final Call call = client.newCall(new Request.Builder().url(info.downloadUrl).build());
        downloadCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Failures reach the main thread as a fixed message asking for a retry; post drops
                // it if the call was cancelled.
                post(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadError("下载失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it takes the same error path as
                    // a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server gives no length, and then the percent
                    // stays 0 for the whole download.
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // The percent is computed in long before the int cast, so 5,000,000 of
                            // 20,000,000 bytes gives 25. It is posted only when it changes, which
                            // sends one message per percent step instead of one per 8 KB read.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                post(call, new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        // The file is closed even when a read or write fails; the input side is
                        // released when the response is closed below.
                        out.close();
                    }
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the file is fully written and closed. onDownloadEnd
                            // comes first, then onDownloaded with the file's absolute path.
                            callback.onDownloadEnd();
                            callback.onDownloaded(info.versionName, target.getAbsolutePath(), info.forced);
                        }
                    });
                } catch (IOException e) {
                    // Any IOException here, including the one made from the HTTP status, is
                    // reported through the same onFailure as a network error.
                    onFailure(c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Runs the task on the main thread unless the call was cancelled by the time it gets there.
     * This check is what stops late callbacks after cancel or release.
     */
    private void post(final Call call, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    private void install(File apk) {
        if (activity == null) {
            return;
        }
        Context context = activity;
        // The authority is the package name plus ".upgrade.fileprovider". It must match a
        // FileProvider declared for the app that covers the cache directory, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".upgrade.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from this context, and the read grant lets it open the
        // content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can handle the package type, nothing is started.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Cancelling both calls makes finishCheck and post drop any pending results. Clearing the
     * activity stops later downloads and installs, and the next checkUpgrade sets it again.
     */
    public void release() {
        if (checkCall != null) {
            checkCall.cancel();
        }
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        upgradeDialog = null;
        progressDialog = null;
        activity = null;
    }
}
