/*
 * Creates a value lazily on the first get, keeps it and then drops the factory, without taking any
 * lock.
 */
package app.provider2;

public final class CachedProvider<T> implements Provider2<T> {
  public static final Object UNSET = new Object();

  public volatile Provider2<T> factory;
  public volatile Object instance;

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The volatile field is read once into a local, so the check and the return both act on the
    // same value.
    Object result = instance;
    if (result == UNSET) {
      Provider2<T> factory = this.factory;
      // factory already consumed: use the value stored alongside
      if (factory == null) {
        return (T) instance;
      }
      instance = result = factory.get();
      // Clearing factory lets it be collected and marks that the value is already stored.
      this.factory = null;
    }
    return (T) result;
  }
}
