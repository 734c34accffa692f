/*
 * Shows a dialog telling the user that the service is unavailable because of system maintenance,
 * with one confirm button that dismisses it.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.PermissionDialogFragment;
import com.pingan.smt.R;

import java.util.Map;

public class MaintenanceDialogHandler implements RouteHandler {
    @Override
    public void handle(Activity activity, String s, Map<String, String> map) {
        // Cancel and outside-touch are both disabled, so the confirm button is the only way to
        // close the dialog; the activity must be a FragmentActivity for the support fragment
        // manager cast.
        new PermissionDialogFragment.Builder().setCancelable(false).setCanceledOnTouchOutside(false).setContent("非常抱歉，因系统维护\n该服务暂时无法使用，敬请谅解")
                .setImageRes(R.drawable.img_under_maintenance).setConfirmText("我知道了").setOnConfirmListener(new OnConfirmListener<PermissionDialogFragment>() {
            @Override
            public void onConfirm(PermissionDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        }).build().show(((FragmentActivity) activity).getSupportFragmentManager(),
                "PermissionDialogFragment");


    }
}
