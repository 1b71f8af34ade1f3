/*
 * Adapts PreferenceUtils.a to Function1, casting its single argument to Long.
 */
package androidx.work.impl.utils;

import kotlin.jvm.functions.Function1;

public final class j implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return PreferenceUtils.a((Long) obj);
    }
}
