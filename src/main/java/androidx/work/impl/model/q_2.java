/*
 * Dispatches three cases by index with one captured value: 0 sends a captured string and an
 * SQLiteConnection to WorkNameDao_Impl.b, 1 sends a captured List and a WorkDatabase to
 * StatusRunnable.d, and any other value sends a captured KSerializer and an incoming List to
 * SerializersModuleCollector.DefaultImpls.a.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;

// Calls one of three captured functions, chosen by the index in a.
public final class q_2 implements Function1 {

    public final int a;

    public final Object b;

    public q_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return WorkNameDao_Impl.b((String) this.b, (SQLiteConnection) obj);
            case 1:
                return StatusRunnable.d((List) this.b, (WorkDatabase) obj);
            // The default covers every index other than 0 and 1, for example 2 or -1.
            default:
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.b, (List) obj);
        }
    }
}
