/*
 * Supplies an on/off switch and a retry interval. DefaultConfigProvider forwards both queries to a
 * default InstallConfigProvider, and DeviceRegisterManager starts with a DefaultConfigProvider.
 */
package com.ss.android.deviceregister;

import com.bytedance.bdinstall.config.InstallConfigProvider;

public interface ConfigProvider {
    boolean isEnabled();

    long getRetryInterval();

    class DefaultConfigProvider implements ConfigProvider {
        /**
         * Set in the constructor, and both methods read it.
         */
        InstallConfigProvider delegate;

        public DefaultConfigProvider() {
            delegate = new InstallConfigProvider.DefaultInstallConfigProvider();
        }

        @Override
        public boolean isEnabled() {
            return delegate.isEnabled();
        }

        @Override
        public long getRetryInterval() {
            return delegate.getRetryInterval();
        }
    }
}
