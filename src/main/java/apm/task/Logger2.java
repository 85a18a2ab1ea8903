/*
 * Logging sink with an on/off switch and separate info and error channels.
 */
package apm.task;

public interface Logger2 {

    boolean isEnabled();

    void logInfo(String tag, String msg);

    void logError(String tag, String msg);
}
