/*
 * Reflective, thread-safe registry keyed by Class; each class needs an accessible no-argument
 * constructor.
 */
package com.gardazo.main.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per class, made on the first request through the class's no-argument constructor.
 */
public class SingletonManager {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> clazz) {
        // computeIfAbsent builds at most one instance per class. If construction throws, nothing
        // is stored and the next call tries again. A constructor must not call getInstance itself
        // while the map is being updated.
        return clazz.cast(instances.computeIfAbsent(clazz, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + key.getName(), e);
            }
        }));
    }
}
