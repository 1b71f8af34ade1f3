/*
 * Stateless Function0 returning TriggerBasedInvalidationTracker.e() each time it is invoked.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function0;

public final class q_2 implements Function0 {
	
	public q_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.e();
    }
}
