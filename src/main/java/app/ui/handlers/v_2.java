/*
 * Stateless Function0 returning TriggerBasedInvalidationTracker.d() each time it is invoked.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function0;

public final class v_2 implements Function0 {
	
	public v_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
