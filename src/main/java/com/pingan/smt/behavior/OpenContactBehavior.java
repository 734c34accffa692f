/*
 * Lets a page pick a contact. It first asks for the contacts-read permission. If granted, it
 * starts the system picker and sends back the chosen contact's uri; if denied, it replies -1 with
 * a message. A listener registered on the hybrid singleton before the picker starts turns the
 * activity result into the reply.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultListener;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class OpenContactBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {
        // A null or non-Activity context does nothing and sends no reply, because both the
        // permission request and the picker need an Activity.
        if (context != null && context instanceof Activity) {

            PermissionUtils.requestPermission((Activity) context, Manifest.permission.READ_CONTACTS)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            // A denied permission answers at once, without opening the picker.
                            if (isSuccess) {
                                pickContact((Activity) context, callback, result);
                            } else {
                                result.code = -1;
                                result.message = "请开启权限";
                                callback.sendResult(new com.google.gson.Gson().toJson(result));
                            }
                        }
                    });
        }
    }

    private void pickContact(Activity context, final JsCallback callback, final NativeResponse result) {
        Uri uri = Uri.parse("content://contacts/people");

        //创建Intent
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // This code is both the request code for the picker and the value the listener checks, so
        // the two must stay equal.
        final int CONTACT_PICK_REQUEST = 8192;
        // The picked contact's uri goes back to the page; a cancelled pick answers -1.
        PascHybrid.getInstance().setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A request code of 8192, RESULT_OK and a non-null intent are all required; any
                // other combination, including a back press, gives -1.
                if (requestCode == CONTACT_PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
                    result.code = 0;
                    // getDataString returns the picked contact's uri as a string, or null if the
                    // intent has none.
                    result.data = data.getDataString();
                } else {
                    result.code = -1;
                }
                callback.sendResult(new com.google.gson.Gson().toJson(result));
            }
        });
        //启动联系人选择页
        context.startActivityForResult(intent, CONTACT_PICK_REQUEST);
    }
}
