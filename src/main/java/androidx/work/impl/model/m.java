/*
 * Index 0 runs SystemIdInfoDao_Impl.c on the incoming SQLiteConnection; any other index takes a
 * Placeable.PlacementScope, places nothing and returns Unit.
 */
package androidx.work.impl.model;

import androidx.compose.ui.layout.Placeable;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

// Calls one of two functions, chosen by the index in a.
public final class m implements Function1 {

    public final int a;

    public m(int index) {
        this.a = index;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SystemIdInfoDao_Impl.c((SQLiteConnection) obj);
            default:
                Placeable.PlacementScope layout = (Placeable.PlacementScope) obj;
                // Unit is returned because the function type needs an object even when the branch
                // has no result.
                return Unit.INSTANCE;
        }
    }
}
