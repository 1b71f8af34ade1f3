/*
 * A memberless final class whose only role is to be a TestInterfaceB instance.
 */
package app.testing;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestStubB implements TestInterfaceB {

}
