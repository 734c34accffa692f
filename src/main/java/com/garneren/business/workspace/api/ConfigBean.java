/*
 * One config in ConfigApiResult's list. It has only getters, so its fields are set when the answer
 * is deserialised; configContent holds the config text and configVersion its version.
 */
package com.garneren.business.workspace.api;

/**
 * One config of the config server's answer.
 */
public class ConfigBean {

    private String configVersion;
    private String chineseName;
    private String appVersion;
    private String configId;
    private String configContent;

    public String getConfigVersion() {
        return configVersion;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigContent() {
        return configContent;
    }
}
