/*
 * Wraps one of two actions as a Function0, chosen by which constructor ran: the WorkManagerImpl
 * one sets kind 0, whose invoke throws, and the Context one sets kind 1, whose invoke passes the
 * context and URL to DateUtils.launch with null as the third argument and returns Unit.
 */
package androidx.work.impl.utils;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

import kotlin.Unit;

public final class c_2 implements Function0 {
    public final int a;
    public final Object c;
    public final String b;

    public c_2(WorkManagerImpl workManagerImpl, String url) {
        this.a = 0;
        this.b = url;
        this.c = workManagerImpl;
    }

    public c_2(Context context, String url) {
        this.a = 1;
        this.c = context;
        this.b = url;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // A cancel task; the served library runs it in its own private code and never hands
                // this callback out.
                throw new UnsupportedOperationException();
            default:
                DateUtils.launch((Context) this.c, this.b, null);
                return Unit.INSTANCE;
        }
    }
}
