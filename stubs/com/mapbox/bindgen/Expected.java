/*
 * Stand-in for Mapbox's Expected (the SDK is not served): either a value or an error.
 */
package com.mapbox.bindgen;

public final class Expected<E, V> {
    private final E error;
    private final V value;

    private Expected(E error, V value) {
        this.error = error;
        this.value = value;
    }

    public static <E, V> Expected<E, V> ofValue(V value) {
        return new Expected<>(null, value);
    }

    public static <E, V> Expected<E, V> ofError(E error) {
        return new Expected<>(error, null);
    }

    /** Null when this holds an error. */
    public V getValue() {
        return value;
    }

    /** Null when this holds a value. */
    public E getError() {
        return error;
    }
}
