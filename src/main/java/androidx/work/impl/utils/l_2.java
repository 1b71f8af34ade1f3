/*
 * Holds two no-argument actions behind one Function0, picked by a. Kind 0 returns StatusRunnable.e
 * applied to the Function1 in b and the WorkDatabase in c. Any other kind stores the RouteState
 * from c into the VoiceScreen2 in b and returns Unit.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.RouteState;

import kotlin.Unit;

import app.ui.handlers.VoiceScreen2;

public final class l_2 implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public l_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return StatusRunnable.e((Function1) this.b, (WorkDatabase) this.c);
            default:
                RouteState routeState = (RouteState) this.c;
                ((VoiceScreen2) this.b).routeState = routeState;
                return Unit.INSTANCE;
        }
    }
}
