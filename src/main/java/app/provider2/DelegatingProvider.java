package app.provider2;

import inject.BaseProvider;

/**
 * Adapts a raw BaseProvider to Provider2; every get() calls the delegate and caches nothing.
 */
public final class DelegatingProvider implements Provider2<Object> {
  public final BaseProvider delegate;

  public DelegatingProvider(BaseProvider delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
