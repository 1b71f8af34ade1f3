/*
 * Wraps a dagger Factory so the first get computes the value and later calls return it from the
 * cache. of returns an argument that is already a ScopedProvider unchanged instead of wrapping it
 * twice.
 */
package app.inject.scoped;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    /**
     * This sentinel marks a value not yet computed, so a factory that returns null is cached as
     * null instead of being called again.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Factory<T> factory;
    public volatile Object instance;

    public static Provider of(Factory factory) {
        if ((Object) factory instanceof ScopedProvider) {
            return factory;
        }
        ScopedProvider scopedProvider = new ScopedProvider<>();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = factory;
        return scopedProvider;
    }

    // Double-checked lazy initialization; the factory is released once the value is cached.
    @Override
    public final T get() {
        Object t = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (t == uninitialized) {
            synchronized (this) {
                t = this.instance;
                if (t == uninitialized) {
                    t = this.factory.get();
                    Object t2 = this.instance;
                    // A factory that re-enters get on the same thread, where the lock is
                    // reentrant, may already have stored a value; the same reference is accepted
                    // and a different one throws.
                    if (t2 != uninitialized && t2 != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + t2 + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    this.factory = null;
                }
            }
        }
        return (T) t;
    }
}
