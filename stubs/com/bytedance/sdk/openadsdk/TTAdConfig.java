// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served; an ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private String data;

    public String getData() {
        return data;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        /**
         * appId, directDownloadNetworkType, allowShowNotify, debug and supportMultiProcess ignore
         * their arguments in this stub, unlike the SDK's builder, which keeps them in the config;
         * only data is stored, and build hands back the same instance each time.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
