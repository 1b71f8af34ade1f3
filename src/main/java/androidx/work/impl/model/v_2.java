package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment;

import kotlin.Unit;

// Calls one of two captured functions, chosen by the index in a.
public final class v_2 implements Function1 {

    public final int a;

    public final Object b;

    public v_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Object captured = this.b;
        // b holds a String for index 0 and a NaviFragment otherwise.
        switch (this.a) {
            case 0:
                // A DAO query; the served library runs it in its own private code and never hands
                // this callback out.
                throw new UnsupportedOperationException();
            default:
                // Unboxing a null Integer throws NullPointerException.
                int intValue = ((Integer) obj).intValue();
                NaviFragment.FACTORY companion = NaviFragment.FACTORY;
                ((NaviFragment) captured).isAdShown = intValue != 0;
                return Unit.INSTANCE;
        }
    }
}
