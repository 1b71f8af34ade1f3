/*
 * Turns one captured value into a one-argument function: index 0 passes the captured string and
 * the incoming SQLiteConnection to WorkSpecDao_Impl.O, and any other index passes the captured
 * ObjectSerializer and an incoming ClassSerialDescriptorBuilder to ObjectSerializer.a.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.ObjectSerializer;

// Calls one of two captured functions, chosen by the index in a.
public final class a0_2 implements Function1 {

    public final int a;

    public final Object b;

    /**
     * The constructor takes the captured value before the index, the reverse of the field order.
     */
    public a0_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return WorkSpecDao_Impl.O((String) this.b, (SQLiteConnection) obj);
            default:
                return ObjectSerializer.a((ObjectSerializer) this.b, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
