package app.ui.handlers;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.melribex.StopStation;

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
    	case 1:
    		// Room's InvalidationTracker and WorkDatabase_Impl lambdas; the served Room and WorkManager
    		// run them in their own private code and never hand this action out.
    		throw new UnsupportedOperationException();
    	case 2:
    		// The view-model factory of another version of OthersRegistRailAndPushMelribexActivity (its
    		// initialCount, and lazies that give the factory's arguments); the build's activity makes its
    		// factory itself and never hands this action out.
    		throw new UnsupportedOperationException();
    	default:
    		return ((StopStation) obj).createService(StopStation.StopStationService.class, false, true, "");
    	}
    }
}
