/*
 * Singleton giving the service agreement and privacy policy page urls. No method in the class
 * changes them, so both getters return the values set when the fields are initialised.
 */
package com.garneren.lib.userbase.user.config;

/**
 * Where the service agreement and the privacy policy pages are.
 */
public class ProtocolUrlManager {
    private static final ProtocolUrlManager INSTANCE = new ProtocolUrlManager();

    private String serviceProtocolUrl = "https://www.app-portal.example/prod/app/feature/provision/#/detail";
    private String privacyProtocolUrl = "https://www.app-portal.example/prod/app/feature/provision/#/privacy";

    public static ProtocolUrlManager getInstance() {
        return INSTANCE;
    }

    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }
}
