/*
 * A memberless final class whose only role is to be a TestInterfaceC instance.
 */
package app.testing;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestStubC implements TestInterfaceC {

}
