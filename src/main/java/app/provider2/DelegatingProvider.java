/*
 * Adapts a raw javax.inject.Provider to Provider2, calling the delegate anew on every get with no
 * caching.
 */
package app.provider2;

import javax.inject.Provider;

public final class DelegatingProvider implements Provider2<Object> {
  public final Provider delegate;

  public DelegatingProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
