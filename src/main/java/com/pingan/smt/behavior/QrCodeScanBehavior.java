/*
 * Lets a page scan a QR code. It asks for the camera permission and, if granted, starts the
 * capture screen for a result. A listener registered on the hybrid singleton turns that screen's
 * result into the reply: the scanned text wrapped in a QrScanInfo with code 0, or -1 with a
 * failure message.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultListener;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.entity.QrScanInfo;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class QrCodeScanBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {
        // A null or non-Activity context does nothing and sends no reply.
        if (context != null && context instanceof Activity) {


            PermissionUtils.requestPermission((Activity) context, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            // The capture screen starts only when permission is granted; a denial
                            // sends nothing back from here.
                            if (isSuccess) {

                                // The listener below checks only the result code, not this request
                                // code.
                                Intent intent = new Intent(context, CaptureActivity.class);
                                ((Activity) context).startActivityForResult(intent, 0xc0de);

                            }
                        }
                    });


            // The listener is registered right after the permission request is subscribed, without
            // waiting for the permission answer.
            PascHybrid.getInstance().setActivityResultListener(new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                    // 161 为扫码页返回成功的结果码
                    if (resultCode == CaptureActivity.RESULT_SCAN_SUCCESS) {
                        // The scan text is read from the qr_scan_result extra of the returned
                        // intent.
                        String strResult = data.getExtras().getString("qr_scan_result");
                        QrScanInfo qrScanInfo = new QrScanInfo(strResult);
                        result.code = 0;
                        result.data = qrScanInfo;
                        callback.sendResult(new com.google.gson.Gson().toJson(result));
                    } else {
                        // Any result code other than RESULT_SCAN_SUCCESS, including a back press,
                        // is reported as a failed scan.
                        result.code = -1;
                        result.message = "扫码失败";
                        callback.sendResult(new com.google.gson.Gson().toJson(result));

                    }

                }
            });
        }
    }


}
