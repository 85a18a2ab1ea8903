/*
 * Holds no members and cannot be instantiated, because its only constructor is private.
 */
package app.thread;

public final class ExecutorConstants {
    private ExecutorConstants() {
    }
}
