/*
 * A memberless final class that only carries the deprecated DeprecatedMarker type.
 */
package app.testing;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestStubD implements DeprecatedMarker {

}
