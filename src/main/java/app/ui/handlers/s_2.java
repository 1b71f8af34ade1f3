/*
 * Stateless Function0 returning TriggerBasedInvalidationTracker.b() each time it is invoked.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function0;

public final class s_2 implements Function0 {
	
	public s_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.b();
    }
}
