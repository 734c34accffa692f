package com.garneren.business.ewallet.common.util;

import android.content.Context;

import com.garneren.business.ewallet.constant.EwalletConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers every wallet request carries: who the app is and where it is installed.
 */
public class NetworkConfigs {

    public static Map<String, String> createConfig(Context context, boolean isDebug) {
        Map<String, String> configs = new HashMap<>();
        configs.put("appId", EwalletConfig.APP_ID);
        configs.put("channel", EwalletConfig.CHANNEL);
        configs.put("packageName", context.getPackageName());
        configs.put("debug", String.valueOf(isDebug));
        return configs;
    }
}
