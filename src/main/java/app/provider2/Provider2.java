/*
 * A subtype of javax.inject.Provider that ScopedProvider.of accepts and returns.
 */
package app.provider2;

import javax.inject.Provider;

public interface Provider2<T> extends Provider<T> {}
