package app.ui.handlers;

import functions.ZeroArgFunction;

public final class s_2 implements ZeroArgFunction {
	
	public s_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.b();
    }
}
