package androidx.work.impl.utils;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

import java.util.UUID;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

import kotlin.Unit;

/**
 * a decides what b and c must be: a manager and a UUID for 0, a Context and a String for any other
 * value. A mismatch throws ClassCastException on invoke.
 */
public final class f implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public f(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // A cancel task; the served library runs it in its own private code and never hands
                // this callback out.
                throw new UnsupportedOperationException();
            default:
                DateUtils.launch((Context) this.b, (String) this.c, null);
                return Unit.INSTANCE;
        }
    }
}
