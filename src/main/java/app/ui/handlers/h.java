package app.ui.handlers;

import androidx.work.impl.WorkDatabase_Impl;

import app.api.client.ServiceFactory;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.melribex.StopStation;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.OthersRegistRailAndPushMelribexViewModel;

public final class h implements Function0 {

	public final int a;
    public final Object b;
    
    public h(Object target, int action) {
    	this.a = action;
        this.b = target;
    }

    @Override
    public Object invoke() {
    	final Object obj = b;
    	switch (a) {
    	case 0:
    		return InvalidationTracker.b((InvalidationTracker) obj);
    	case 1:
    		return WorkDatabase_Impl.g((WorkDatabase_Impl) obj);
    	case 2:
    		int i = OthersRegistRailAndPushMelribexActivity.initialCount;
    		final OthersRegistRailAndPushMelribexActivity activity = (OthersRegistRailAndPushMelribexActivity) obj;
            return new OthersRegistRailAndPushMelribexViewModel.Factory(
                    activity.lazyNotificationChecker.getValue(),
                    activity.lazyHelper.getValue(),
                    activity.lazyTracker.getValue()
            );
    	default:
    		return (StopStation.StopStationService) ((StopStation) obj).createService(StopStation.StopStationService.class, false, true, "");
    	}
    }
}
