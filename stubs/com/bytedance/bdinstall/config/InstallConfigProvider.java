/*
 * Stands in for the vendor com.bytedance.bdinstall.config.InstallConfigProvider: whether device
 * registration may run and how long to wait before retrying a failed register request.
 */
package com.bytedance.bdinstall.config;

public interface InstallConfigProvider {

    boolean isEnabled();

    long getRetryInterval();

    /** Registration on, a failed request retried after 10 s. */
    class DefaultInstallConfigProvider implements InstallConfigProvider {

        private static final long RETRY_INTERVAL_MS = 10000L;

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public long getRetryInterval() {
            return RETRY_INTERVAL_MS;
        }
    }
}
