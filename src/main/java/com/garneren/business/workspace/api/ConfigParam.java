/*
 * Request body posted to the config center: the app version and id, a test flag, the user, and one
 * ConfigItem with the version held now for each config wanted.
 */
package com.garneren.business.workspace.api;

import java.util.ArrayList;

/**
 * Config request.
 */
public class ConfigParam {

    private String appVersion;
    /**
     * One entry per requested config id.
     */
    private ArrayList<ConfigItem> configItems;
    private String testFlag;
    private String appId;
    private UserInfo userInfo;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setConfigItems(ArrayList<ConfigItem> configItems) {
        this.configItems = configItems;
    }

    public void setTestFlag(String testFlag) {
        this.testFlag = testFlag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
