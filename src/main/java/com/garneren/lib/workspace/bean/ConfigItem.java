package com.garneren.lib.workspace.bean;

/**
 * One config entry; configContent is the page JSON.
 */
public class ConfigItem {

    public String configVersion;
    public String chineseName;
    public String appVersion;
    public String configId;
    public String configContent;
}
