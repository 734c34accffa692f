package com.pingan.smt.upgrade;

import android.text.TextUtils;

import com.garneren.lib.ota.listener.UpgradeChecker;

/**
 * The upgrade server's answer: whether a newer version than the app's exists, and where to get it.
 */
public class VersionInfo implements UpgradeChecker {
    public boolean hasNewVersion;
    public int versionCode;
    public String versionName;
    public String description;
    public String downloadUrl;
    public boolean forced;

    @Override
    public boolean isUpgradeNeeded() {
        return hasNewVersion && !TextUtils.isEmpty(downloadUrl);
    }
}
