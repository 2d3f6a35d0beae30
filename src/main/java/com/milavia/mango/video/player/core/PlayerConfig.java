/*
 * Immutable player settings built once through PlayerConfigBuilder: an HttpInterceptor that
 * supplies request headers, and a flag that switches their use on. VideoPlayer reads the config
 * through PlayerManager.getConfig and sends headers only when the flag is true and an interceptor
 * is set.
 */
package com.milavia.mango.video.player.core;

import com.milavia.mango.video.player.engine.http.HttpInterceptor;

/**
 * Settings shared by every player; installed once through PlayerManager.setConfig.
 */
public class PlayerConfig {

    private final HttpInterceptor interceptor;
    private final boolean enabled;

    private PlayerConfig(PlayerConfigBuilder builder) {
        interceptor = builder.interceptor;
        enabled = builder.enabled;
    }

    public static PlayerConfigBuilder newBuilder() {
        return new PlayerConfigBuilder();
    }

    public HttpInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Whether players send the interceptor's headers.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public static class PlayerConfigBuilder {
        private HttpInterceptor interceptor;
        /**
         * The defaults are null and false, so a builder with nothing set yields a config that adds
         * no headers.
         */
        private boolean enabled;

        public PlayerConfigBuilder setInterceptor(HttpInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public PlayerConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
