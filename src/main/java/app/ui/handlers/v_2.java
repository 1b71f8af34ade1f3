package app.ui.handlers;

import functions.ZeroArgFunction;

public final class v_2 implements ZeroArgFunction {
	
	public v_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
