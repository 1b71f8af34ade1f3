/*
 * Throws IndexOutOfBoundsException naming the index given at construction, whatever Integer it
 * receives. Unboxing makes a non-Integer argument fail first with ClassCastException.
 */
package transit.ui;

import kotlin.jvm.functions.Function1;

public final class IndexErrorThrower implements Function1 {

    public final int index;

    public IndexErrorThrower(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        ((Integer) value).intValue();
        throw new IndexOutOfBoundsException(androidx.activity.a_2.b(new StringBuilder("Collection doesn't contain element at index "), this.index, '.'));
    }
}
