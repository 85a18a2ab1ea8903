/*
 * Lists the kinds of pool that a PoolMonitor stores and that pool reports emit by name.
 */
package app.thread;

public enum PoolType {
    IO,
    DEFAULT,
    BACKGROUND,
    FIXED,
    SCHEDULED,
    SINGLE
}
