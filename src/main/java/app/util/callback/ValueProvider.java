package app.util.callback;

/**
 * Supplies a value of type T on each call to get2.
 */
public interface ValueProvider<T> {
    T get2();
}
