package app.ui.handlers;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {

	public final int a;
	public final Object b;
	
	public i(Object target, int action) {
		this.a = action;
		this.b = target;
    }

	@Override
	public Object invoke(Object obj) {
    	switch(a)
    	{
			// Room's connection-manager and WorkSpecDao_Impl's own lambdas; the served Room and
			// WorkManager run them in their own private code and never hand this callback out.
			case 0:
				throw new UnsupportedOperationException();
		    default:
		    	throw new UnsupportedOperationException();
    	}
	}
}
