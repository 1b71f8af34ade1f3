/*
 * Function0 whose action 0 delegates to SharedSQLiteStatement.a; any other action creates a
 * JsonReaderService from the held JsonReader with the arguments false, true, "" and false.
 */
package app.ui.handlers;

import app.api.client.ServiceFactory;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.util.JsonReader;

public final class n_2 implements Function0 {

	public final int a;
    public final Object b;
    
	public n_2(Object target, int action) {
		this.a = action;
		this.b = target;
	}
	
    @Override
	public Object invoke()
	{
		switch (a)
		{
			case 0:
				return SharedSQLiteStatement.a((SharedSQLiteStatement)this.b);
			default:
				return (JsonReader.JsonReaderService) ((JsonReader)this.b).createService(JsonReader.JsonReaderService.class, false, true, "", false);
		}
	}
}
