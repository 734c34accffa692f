package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class OpenContactBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {
        if (context != null && context instanceof Activity) {

            PermissionUtils.requestPermission((Activity) context, Manifest.permission.READ_CONTACTS)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            if (isSuccess) {
                                pickContact((Activity) context);
                            }
                        }
                    });

            result.code = 0;
            callback.sendResult(new com.google.gson.Gson().toJson(result));
        }
    }

    private void pickContact(Activity context) {
        Uri uri = Uri.parse("content://contacts/people");

        //创建Intent
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        int CONTACT_PICK_REQUEST = 8192;
        //启动联系人选择页
        context.startActivityForResult(intent, CONTACT_PICK_REQUEST);
    }
}
