package app.ui.handlers;

import functions.ZeroArgFunction;

public final class t_2 implements ZeroArgFunction {
	
	public t_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
