/*
 * Opens the address list so the user can pick an address, then answers the page with the chosen
 * address. A listener registered on the hybrid singleton receives the activity result for request
 * code 1. A result of RESULT_ADDRESS that carries an addressData extra gives code 0 with that
 * address as data; every other outcome gives code -1 with no message.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.garneren.business.mine.activity.MyAddressActivity;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultListener;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class OpenAddressBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        // The needResult extra is what asks the address screen to return a selection.
        intent.putExtra("needResult", true);
        ((Activity) context).startActivityForResult(intent, 1);
        PascHybrid.getInstance().setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Both the request code used above and the screen's own RESULT_ADDRESS code must
                // match; anything else, such as a back press, falls to the -1 branch.
                if (requestCode == 1 && resultCode == MyAddressActivity.RESULT_ADDRESS) {
                    if (data == null || data.getParcelableExtra("addressData") == null) {
                        result.code = -1;
                        callback.sendResult(new Gson().toJson(result));
                    } else {
                        result.code = 0;
                        // The extra is read a second time here, after the null check above has
                        // passed.
                        result.data = data.getParcelableExtra("addressData");
                        callback.sendResult(new Gson().toJson(result));
                    }
                } else {
                    result.code = -1;
                    callback.sendResult(new Gson().toJson(result));
                }


            }
        });


    }
}
