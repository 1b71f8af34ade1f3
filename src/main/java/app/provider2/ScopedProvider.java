/*
 * Caches one value per provider using double-checked locking. The first get calls the factory
 * under the object's lock, stores the result and drops the factory; later calls return the stored
 * value without locking. of wraps a factory but returns an existing ScopedProvider as it is, so
 * wrapping twice still gives a single cache.
 */
package app.provider2;

public final class ScopedProvider<T> implements Provider2<T> {
  public static final Object UNSET = new Object();

  public volatile Provider2<T> factory;
  public volatile Object instance;

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The volatile read outside the lock lets calls after the first skip synchronization.
    Object result = instance;
    if (result == UNSET) {
      synchronized (this) {
        result = instance;
        if (result == UNSET) {
          result = factory.get();
          Object current = instance;
          // a recursive get() during factory.get() may already have stored a different value
          if (current != UNSET && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;
          // Nulling factory after the value is stored lets the factory be collected; later calls
          // see instance set and never touch it.
          factory = null;
        }
      }
    }
    return (T) result;
  }

  /** Returns a provider that caches the value from the given delegate provider. */
  @SuppressWarnings("unchecked")
  public static <T> Provider2<T> of(Provider2<T> delegate) {
    // Returning an existing ScopedProvider unchanged avoids a second layer of caching.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider<T> provider = new ScopedProvider<>();
    // Starting at UNSET rather than null means a null from the factory is stored and returned
    // later without calling the factory again.
    provider.instance = UNSET;
    provider.factory = delegate;
    return provider;
  }
}
