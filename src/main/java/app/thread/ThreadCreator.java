/*
 * Builds Thread objects through static wrappers over the Thread constructors. Most of them first
 * pass the requested name through applyNamePrefix, so the thread name carries the given prefix.
 * Only newThread, newNamedThread and newGroupThread use the name unchanged.
 */
package app.thread;

public class ThreadCreator {
    public static String applyNamePrefix(final String threadName,
                                         final String namePrefix) {
        // A null name becomes the bare prefix. A name that already starts with the prefix is kept
        // as it is. Otherwise the two are joined with '#': name "worker" with prefix "io" gives
        // "io#worker".
        String name = threadName;
        if (name == null) {
            name = namePrefix;
        } else if (!name.startsWith(namePrefix)) {
            name = namePrefix + '#' + name;
        }
        return name;
    }

    public static Thread newThread(Runnable runnable, String name) {
        return new Thread(runnable, name);
    }

    public static Thread newPrefixedThread(Runnable runnable, String name,
                                           String prefixed) {
        return new Thread(runnable, applyNamePrefix(name, prefixed));
    }

    public static Thread newNamedThread(String name) {
        return new Thread(name);
    }

    public static Thread newPrefixedNamedThread(String name, String prefixed) {
        return new Thread(applyNamePrefix(name, prefixed));
    }

    public static Thread newGroupThread(ThreadGroup group, Runnable runnable,
                                        String name) {
        return new Thread(group, runnable, name);
    }

    public static Thread newGroupThreadWithStackSize(ThreadGroup group,
                                                     Runnable runnable, String name, long stackSize, String prefixed) {
        // The stack size goes straight to the Thread constructor, which may treat it only as a
        // hint.
        return new Thread(group, runnable, applyNamePrefix(name, prefixed), stackSize);
    }

    public static Thread newPrefixedGroupThread(ThreadGroup group,
                                                Runnable runnable, String name, String prefixed) {
        return new Thread(group, runnable, applyNamePrefix(name, prefixed));
    }

    public static Thread newPrefixedGroupNamedThread(ThreadGroup group, String name, String prefixed) {
        return new Thread(group, applyNamePrefix(name, prefixed));
    }

}
