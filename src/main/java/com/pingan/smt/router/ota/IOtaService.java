package com.pingan.smt.router.ota;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garneren.business.ota.OtaCheckListener;

/**
 * The upgrade check offered through ARouter at "/ota/update/service".
 */
public interface IOtaService extends IProvider {
    void checkUpgrade(Activity activity, OtaCheckListener listener);
}
