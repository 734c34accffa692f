/*
 * Reports or requests the microphone permission for a page. The JSON data names a permission type,
 * and only RECORD_AUDIO is handled; any other type, unparsable data or empty data gives -1 with a
 * type error. When the permission is missing, the force flag decides the next step: either the
 * user is asked and the reply waits for the answer, or the page gets -1 at once.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.PermissionBean;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class PermissionBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {
        PascLog.d("获取授权状态");
        // This default is replaced by the parse result, and the parse can give null for empty
        // data; the null check below covers that.
        PermissionBean permissionBean = new PermissionBean();
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            // Malformed JSON is only logged, leaving the default bean, whose type does not match
            // RECORD_AUDIO.
            permissionBean = gson.fromJson(data, PermissionBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (permissionBean != null && "RECORD_AUDIO".equals(permissionBean.type)) {
            PascLog.d("获取语音权限");
            // An already granted permission answers 0 without prompting.
            if (PermissionUtils.hasPermission(context,
                    Manifest.permission.RECORD_AUDIO)) {
                result.code = 0;
                result.message = "已授权";
                callback.sendResult(gson.toJson(result));
            } else {
                // Only a true force flag leads to asking the user.
                if (permissionBean.force) {

                    // The cast requires an Activity here. The reply waits until the user answers
                    // the system dialog.
                    PermissionUtils.requestPermission((Activity) context, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            if (isSuccess) {
                                result.code = 0;
                                result.message = "已手动授权";
                                callback.sendResult(gson.toJson(result));
                            } else {
                                result.code = -1;
                                result.message = "未手动授权";
                                callback.sendResult(gson.toJson(result));
                            }
                        }
                    });
                } else {
                    // Without force, a missing permission is reported as -1 and the user is never
                    // asked.
                    result.code = -1;
                    result.message = "未授权";
                    callback.sendResult(gson.toJson(result));
                }

            }
        } else {
            PascLog.d("权限类型错误");
            result.code = -1;
            result.message = "权限类型错误";
            callback.sendResult(gson.toJson(result));
        }

    }


}
