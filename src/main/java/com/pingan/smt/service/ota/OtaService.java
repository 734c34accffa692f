/*
 * Registers the upgrade check with ARouter at the path UpdateChecker asks for. Callers reach it by
 * that path, and the check itself runs in the shared UpgradeManager.
 */
package com.pingan.smt.service.ota;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.ota.OtaCheckListener;
import com.pingan.smt.router.ota.IOtaService;
import com.pingan.smt.upgrade.UpgradeManager;

/**
 * ARouter provider of the upgrade check; hands on to UpgradeManager.
 */
@Route(path = "/ota/update/service")
public class OtaService implements IOtaService {

    /**
     * Needs no setup; ARouter calls this when it creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void checkUpgrade(Activity activity, OtaCheckListener listener) {
        // The given activity becomes the one UpgradeManager uses for its dialogs and for install.
        UpgradeManager.getInstance().checkUpgrade(activity, listener);
    }
}
