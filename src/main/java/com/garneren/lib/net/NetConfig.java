/*
 * An immutable settings object, built through its Builder and read field by field by
 * NetManager.init. The fields are package-private, so only the net package reads them.
 */
package com.garneren.lib.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Settings of {@link NetManager}: base URL, scope, headers sent with every request, debug. */
public class NetConfig {

    final Context context;
    final String scope;
    final Map<String, String> configs;
    final String baseUrl;
    final boolean debug;

    private NetConfig(Builder builder) {
        context = builder.context;
        scope = builder.scope;
        configs = builder.configs;
        baseUrl = builder.baseUrl;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        /**
         * scope defaults to the empty string and baseUrl to null. A null baseUrl makes NetManager
         * fall back to ApiGenerator's base URL.
         */
        private String scope = "";
        private Map<String, String> configs = new HashMap<>();
        private String baseUrl;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder scope(String scope) {
            this.scope = scope;
            return this;
        }

        /** Headers added to every request. */
        public Builder configs(Map<String, String> configs) {
            // Stores the caller's map without copying it, and NetManager reads it again on each
            // request, so later changes to the map change the headers sent. A null map becomes an
            // empty one.
            this.configs = configs != null ? configs : new HashMap<String, String>();
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
