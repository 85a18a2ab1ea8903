/*
 * Immutable set of launch-analysis switches and limits, built through the nested Builder: each
 * enable method turns one collector flag on, setters change minDuration and timeout, and build
 * passes all eight values to the constructor. Instances have no setters, so a changed
 * configuration means building a new object.
 */
package com.bytedance.apm.launch;

public class LaunchConfig {
    private boolean   gcEnabled;
    private boolean   threadEnabled;
    private boolean   ioEnabled;
    private boolean   cpuEnabled;
    private boolean   traceEnabled;
    private boolean   lockEnabled;
    private long      minDuration;
    private long      timeout;

    /**
     * Parameter order differs from field order; build() must pass arguments in exactly this order,
     * since swapping two booleans or the two longs would still compile and silently mislabel them.
     */
    public LaunchConfig(
            boolean isTraceEnabled,
            boolean isGcEnabled,
            boolean isThreadEnabled,
            long minDuration,
            boolean isIoEnabled,
            boolean isCpuEnabled,
            long timeout,
            boolean isLockEnabled
    ) {
        this.traceEnabled = isTraceEnabled;
        this.gcEnabled = isGcEnabled;
        this.threadEnabled = isThreadEnabled;
        this.minDuration = minDuration;
        this.ioEnabled = isIoEnabled;
        this.cpuEnabled = isCpuEnabled;
        this.timeout = timeout;
        this.lockEnabled = isLockEnabled;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isCpuEnabled() {
        return cpuEnabled;
    }

    public boolean isIoEnabled() {
        return ioEnabled;
    }

    public boolean isGcEnabled() {
        return gcEnabled;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public boolean isThreadEnabled() {
        return threadEnabled;
    }


    /**
     * Every flag starts off, timeout starts at 3000 and minDuration at -1, so build() on a fresh
     * Builder yields everything disabled.
     */
    public static class Builder {
        /**
         * 默认关闭
         */
        private boolean gcEnabled          = false;
        private boolean threadEnabled      = false;
        private boolean ioEnabled          = false;
        private boolean cpuEnabled          = false;
        private boolean lockEnabled        = false;
        /**
         * 默认 关闭
         */
        private boolean traceEnabled       = false;

        /**
         * 默认 3000
         */
        private long timeout = DEFAULT_TIMEOUT_MS;
        /**
         * -1 is the unset value; nothing here checks the range of minDuration or timeout, so
         * negative or zero values pass through unchanged.
         */
        private long minDuration            = -1L;

        public Builder() {
        }

        /**
         * The field initialiser above can use this constant despite its later position, because
         * static initialisation finishes before any Builder instance exists.
         */
        private static final long DEFAULT_TIMEOUT_MS = 3000L;

        public LaunchConfig build() {
            return new LaunchConfig(traceEnabled, gcEnabled, threadEnabled, minDuration, ioEnabled, cpuEnabled, timeout, lockEnabled);
        }

        /**
         * Each enable method returns this so calls chain; nothing on the builder turns a flag back
         * off.
         */
        public LaunchConfig.Builder enableCpu() {
            this.cpuEnabled = true;
            return this;
        }

        public LaunchConfig.Builder enableIo() {
            this.ioEnabled = true;
            return this;
        }

        public LaunchConfig.Builder enableGc() {
            this.gcEnabled = true;
            return this;
        }

        public LaunchConfig.Builder enableTrace() {
            this.traceEnabled = true;
            return this;
        }
        public LaunchConfig.Builder enableLock() {
            this.lockEnabled = true;
            return this;
        }

        public LaunchConfig.Builder enableThread() {
            this.threadEnabled = true;
            return this;
        }

        public LaunchConfig.Builder setMinDuration(long minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public LaunchConfig.Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }




}
