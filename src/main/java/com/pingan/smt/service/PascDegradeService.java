/*
 * Handles ARouter navigations whose route cannot be found by showing a short toast that says the
 * feature is not available yet.
 */
package com.pingan.smt.service;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * ARouter 找不到路由时的降级：提示功能暂未上线
 */
public class PascDegradeService implements DegradeService {

    private Context context;

    @Override
    public void onLost(Context context, Postcard postcard) {
        // Prefers the context that came with the lost navigation and falls back to the one stored
        // by init. If neither is set, no toast is shown.
        Context target = context != null ? context : this.context;
        if (target != null) {
            Toast.makeText(target, "功能暂未上线，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
