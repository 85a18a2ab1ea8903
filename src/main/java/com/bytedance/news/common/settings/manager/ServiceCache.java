/*
 * Process-wide cache holding one instance per class, created on first request through the given
 * ServiceFactory.
 */
package com.bytedance.news.common.settings.manager;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceCache {

    private static final ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getOrCreate(Class<T> clazz, ServiceFactory factory) {
        Object target = cache.get(clazz);

        // The lock is taken only on a miss and the map read again inside it, so concurrent first
        // calls create the instance once.
        if (target == null) {
            synchronized (ServiceCache.class) {
                target = cache.get(clazz);
                if (target == null) {
                    target = factory.create(clazz);

                    // A null result is not cached, so the factory is asked again on the next call.
                    if (target != null) {
                        cache.put(clazz, target);
                    }
                }
            }
        }

        return (T) target;
    }

}
