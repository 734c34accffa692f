/*
 * Holds per-page setup for the hybrid web layer: a map from behavior key to BehaviorHandler, a map
 * of extra values and a WebSettingCallback. The nested Builder collects handlers through
 * addBehavior, and build hands its own maps to a new config.
 */
package com.garneren.lib.hybrid.behavior;

import com.garneren.lib.hybrid.callback.WebSettingCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WebPageConfig implements Serializable {


    private Map<String, BehaviorHandler> behaviors;

    private Map<String, Object> extras;

    private WebSettingCallback webSettingCallback;


    public void setWebSettingCallback(WebSettingCallback webSettingCallback) {
        this.webSettingCallback = webSettingCallback;
    }


    public WebSettingCallback getWebSettingCallback() {
        return webSettingCallback;
    }


    public Map<String, BehaviorHandler> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(Map<String, BehaviorHandler> behaviors) {
        this.behaviors = behaviors;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }


    public static class Builder implements Serializable {
        /**
         * Adding a second handler under an existing key replaces the first, because HashMap put
         * overwrites the earlier value.
         */
        private Map<String, BehaviorHandler> behaviors = new HashMap<>(16);
        private Map<String, Object> extras = new HashMap<>(1);

        private WebSettingCallback webSettingCallback;

        public Builder addBehavior(String key, BehaviorHandler behaviorHandler) {
            behaviors.put(key, behaviorHandler);
            return this;
        }

        /**
         * The maps are passed by reference, not copied, so configs built from one Builder share
         * them, and a later addBehavior changes every config already built.
         */
        public WebPageConfig build() {
            WebPageConfig config = new WebPageConfig();
            config.setBehaviors(behaviors);
            config.setExtras(extras);
            config.setWebSettingCallback(webSettingCallback);
            return config;
        }
    }

}
