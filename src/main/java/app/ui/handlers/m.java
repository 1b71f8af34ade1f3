/*
 * Function1 with two actions. Action 0 passes the held RoomSQLiteQuery and the given
 * SQLiteStatement to RoomSQLiteQuery.a. Any other action reads a Boolean agreement flag and stores
 * the matching privacy policy status in the held Transit's appeal view model.
 */
package app.ui.handlers;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel;

import kotlin.Unit;

public final class m implements Function1 {
	
	public final int a;
    public final Object b;
    
    public m(Object target, int action) {
    	this.a = action;
        this.b = target;
    }

    @Override
    public Object invoke(Object obj) {
    	switch(a)
    	{
    		case 0:
    			return RoomSQLiteQuery.a((RoomSQLiteQuery)this.b, (SQLiteStatement)obj);
    		default:
    			// A null argument fails here on unboxing, before the view model is touched.
    			boolean isAgree = ((Boolean) obj).booleanValue();
            	int i = Transit.INITIAL_STATE;
				TransitAppealViewModel.PrivacyPolicyDisplayStatus privacyPolicyDisplayStatus;
                final TransitAppealViewModel viewModel = ((Transit) b).getTransitAppealViewModel();
                if (isAgree) {
                    privacyPolicyDisplayStatus = TransitAppealViewModel.PrivacyPolicyDisplayStatus.Displayed;
                } else {
                    privacyPolicyDisplayStatus = TransitAppealViewModel.PrivacyPolicyDisplayStatus.NotDisplayed;
                }
                // true maps to Displayed and false to NotDisplayed; observers of
                // privacyPolicyStatus then receive that value.
                viewModel.privacyPolicyStatus.setValue(privacyPolicyDisplayStatus);
                return Unit.INSTANCE;
    	}
    }
}
