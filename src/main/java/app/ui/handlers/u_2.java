/*
 * Stateless Function0 returning TriggerBasedInvalidationTracker.f() each time it is invoked.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function0;

public final class u_2 implements Function0 {
	
	public u_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
