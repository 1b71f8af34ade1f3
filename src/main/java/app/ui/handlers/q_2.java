package app.ui.handlers;

import functions.ZeroArgFunction;

public final class q_2 implements ZeroArgFunction {
	
	public q_2()
	{
	}

    @Override
    public Object invoke() {
        return TriggerBasedInvalidationTracker.e();
    }
}
