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
			case 0:
				return RoomConnectionManager.a(((RoomConnectionManager)this.b), (SupportSQLiteDatabase)obj);
		    default:
		    	String str = (String)this.b;
		    	return WorkSpecDao_Impl.D(str, (SQLiteConnection)obj);
    	}
	}
}
