// Stand-in for ByteDance's DP content SDK (closed source): its init configuration.
package com.bytedance.sdk.dp;

import android.app.Application;

public class DPSdkConfig {
    public boolean debug;
    public LuckConfig luckConfig;

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder luckConfig(LuckConfig luckConfig) {
            config.luckConfig = luckConfig;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }

    public static class LuckConfig {
        public Application application;
        public boolean enableLuck;

        public LuckConfig application(Application application) {
            this.application = application;
            return this;
        }

        public LuckConfig enableLuck(boolean enableLuck) {
            this.enableLuck = enableLuck;
            return this;
        }
    }

    public enum ArticleDetailListTextStyle { FONT_NORMAL, FONT_XL }
}
