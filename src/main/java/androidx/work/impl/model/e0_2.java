/*
 * Chooses by index, with nothing captured: index 0 hands the incoming SQLiteConnection to
 * WorkSpecDao_Impl.a and returns its result, while other indexes cast the argument to
 * CoroutineContext.Element for a CoroutineDispatcher.Key call.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

// Calls one of two functions, chosen by the index in a.
public final class e0_2 implements Function1 {

    public final int a;

    /**
     * The index is fixed for each instance, and the argument type that invoke expects depends on
     * it.
     */
    public e0_2(int index) {
        this.a = index;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return WorkSpecDao_Impl.a((SQLiteConnection) obj);
            default:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
        }
    }
}
