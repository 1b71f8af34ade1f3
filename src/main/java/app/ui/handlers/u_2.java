package app.ui.handlers;

import functions.ZeroArgFunction;

public final class u_2 implements ZeroArgFunction {
	
	public u_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
