/*
 * Factory that returns the instance it was built with, unchanged, on every get call.
 */
package app.inject.scoped;

import dagger.internal.Factory;

public final class InstanceProvider<T> implements Factory<T> {
    public final T instance;

    public InstanceProvider(T t) {
        this.instance = t;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
