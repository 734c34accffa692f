/*
 * Turns a ConfigRequest into a ConfigParam, adding the app version and the current user's name and
 * phone number. It calls ConfigApi with a blocking call through SyncCall. Only the first returned
 * ConfigBean is copied into a one-element ConfigResp. The method returns null when the result list
 * is null or empty.
 */
package com.garneren.business.workspace.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.workspace.api.ConfigApi;
import com.garneren.business.workspace.api.ConfigApiResult;
import com.garneren.business.workspace.api.ConfigBean;
import com.garneren.business.workspace.api.ConfigItem;
import com.garneren.business.workspace.api.ConfigParam;
import com.garneren.business.workspace.api.UserInfo;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.User;
import com.garneren.lib.base.c.AppInfo;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.workspace.a.ConfigDao;
import com.garneren.lib.workspace.a.ConfigRequest;
import com.garneren.lib.workspace.b.SyncCall;
import com.garneren.lib.workspace.bean.ConfigResp;

import java.util.ArrayList;
import java.util.List;

public class TConfigDaoImpl implements ConfigDao {

    private final Context context;

    public TConfigDaoImpl(Context context) {
        this.context = context;
    }

    @Override
    public ConfigResp getConfig(ConfigRequest params) {
        String configId = params.getConfigId();
        String configVersion = params.getConfigVersion();
        // TextUtils.isEmpty covers both null and "", so either becomes version "0.0".
        final String version = TextUtils.isEmpty(configVersion) ? "0.0" : configVersion;
        String testFlag = params.getTestFlag();
        String url = params.getUrl();

        final String appVersion = AppInfo.getVersionName();
        ConfigParam configParam = new ConfigParam();
        configParam.setAppVersion(appVersion);
        // Each call sends exactly one config item, carrying the requested id and the defaulted
        // version.
        ArrayList<ConfigItem> configItem = new ArrayList<>();
        ConfigItem item = new ConfigItem();
        item.setConfigId(configId);
        item.setConfigVersion(version);
        configItem.add(item);
        configParam.setConfigItems(configItem);
        configParam.setTestFlag("0");
        configParam.setAppId(null);

        // A UserInfo is always attached. Its fields stay unset when there is no user manager or no
        // current user.
        UserInfo userInfo = new UserInfo();
        com.garneren.lib.base.user.UserManager userSession = AppProxy.getInstance().getUserManager();
        if (userSession != null) {
            User account = userSession.getUserInfo();
            if (account != null) {
                String userName = account.getUserName();
                userInfo.setPhoneNumber(account.getMobileNo());
                userInfo.setUserName(userName);
            }
        }
        configParam.setUserInfo(userInfo);
        ConfigApiResult result = SyncCall.getData(ApiGenerator.createApi(ConfigApi.class).getConfigSync(configParam));
        List<ConfigBean> list = result.getList();
        // Any beans after the first are ignored, and a one-element list yields a one-element
        // response.
        if (list != null && list.size() > 0) {
            ConfigBean response = list.get(0);
            ConfigResp configResult = new ConfigResp();
            configResult.list = new ArrayList<>();

            // Fully qualified because the imported ConfigItem, used for the request above, is a
            // different class with the same simple name.
            com.garneren.lib.workspace.bean.ConfigItem item2 = new com.garneren.lib.workspace.bean.ConfigItem();
            item2.configVersion = response.getConfigVersion();
            item2.chineseName = response.getChineseName();
            item2.appVersion = response.getAppVersion();
            item2.configId = response.getConfigId();
            item2.configContent = response.getConfigContent();
            configResult.list.add(item2);
            return configResult;
        }
        return null;
    }
}
