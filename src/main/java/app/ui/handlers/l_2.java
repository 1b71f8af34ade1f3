/*
 * Function1 whose action 0 passes a SQLiteStatement to RoomRawQuery.a; any other action returns
 * the given Integer unchanged.
 */
package app.ui.handlers;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class l_2 implements Function1 {
	
	public final int a;
	
	public l_2(int action) {
		this.a = action;
    }

	@Override
	public Object invoke(Object obj) {
    	switch(a)
    	{
			case 0:
				SQLiteStatement sQLiteStatement = (SQLiteStatement)obj;
				return RoomRawQuery.a(sQLiteStatement);
			default:
				Integer i = (Integer) obj;
				i.intValue();
				return i;
		}
	}
}
