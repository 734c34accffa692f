/*
 * Immutable request value: all four fields are final and set only by the constructor.
 * WorkspaceManager builds it with testFlag "0" and a null url.
 */
package com.garneren.lib.workspace.a;

/**
 * Config request: which config and the version held now.
 */
public class ConfigRequest {

    private final String configId;
    private final String configVersion;
    private final String testFlag;
    private final String url;

    /**
     * Arguments keep this order: id, current version, test flag, url.
     */
    public ConfigRequest(String configId, String configVersion, String testFlag, String url) {
        this.configId = configId;
        this.configVersion = configVersion;
        this.testFlag = testFlag;
        this.url = url;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getTestFlag() {
        return testFlag;
    }

    public String getUrl() {
        return url;
    }
}
