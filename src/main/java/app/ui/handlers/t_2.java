/*
 * Stateless Function0 returning TriggerBasedInvalidationTracker.a() each time it is invoked.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function0;

public final class t_2 implements Function0 {
	
	public t_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
